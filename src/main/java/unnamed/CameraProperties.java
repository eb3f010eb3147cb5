/*
 * Pairs a camera's config with its metadata; both are fixed at construction.
 */
package unnamed;

public class CameraProperties {
    public final CameraConfig config;
    public final CameraMetadata metadata;

    public CameraProperties(CameraConfig config, CameraMetadata metadata) {
        this.config = config;
        this.metadata = metadata;
    }
}
