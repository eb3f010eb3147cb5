package unnamed;

// The per-value transform of a forwarding collector (kind 4).
public interface Task {
    Object apply(Object value);
}
