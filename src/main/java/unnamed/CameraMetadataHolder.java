package unnamed;

public class CameraMetadataHolder {
    public CameraMetadataSource source;

    /** Nothing sets metadata on the holder, so it is read from the source's own camera. */
    public CameraMetadata getMetadata() {
        return source.awaitMetadata(source.cameraId);
    }
}
