package unnamed;

/**
 * A single-method interface that maps a frame object to a result object.
 */
public interface FrameConverter {
    Object convert(Object frame);
}
