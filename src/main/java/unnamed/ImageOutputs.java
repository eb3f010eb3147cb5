package unnamed;

/**
 * An interface with no methods and one shared anonymous NO_OP instance.
 */
public interface ImageOutputs {
    ImageOutputs NO_OP = new ImageOutputs() {};
}
