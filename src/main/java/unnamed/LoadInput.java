package unnamed;

// The data a manifest parser reads from.
public interface LoadInput {
}
