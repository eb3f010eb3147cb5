package unnamed;

/** The camera backend as the camera-level objects see it: the source all camera metadata comes from. */
public class CameraBackend {
    public CameraMetadataSource source;

    public CameraMetadataSource metadataSource() {
        return source;
    }
}
