/*
 * Keeps the camera metadata it was built with for its whole lifetime.
 */
package unnamed;

public class OutputSizeCorrector {
    public final CameraMetadata metadata;

    public OutputSizeCorrector(CameraMetadata metadata) {
        this.metadata = metadata;
    }
}
