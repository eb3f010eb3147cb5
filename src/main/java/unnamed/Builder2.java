package unnamed;

// Chain kind 0 drops a value when this says it is equivalent to the last one passed on.
public interface Builder2 {
    boolean equivalent(Object previous, Object value);
}
