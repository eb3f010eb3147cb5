package unnamed;

/**
 * A callback interface that accepts one value per call.
 */
public interface FrameSink {
    void accept(Object value);
}
