package unnamed;

/**
 * Wraps a frame's FrameMetadata; getTimestamp reads the timestamp straight from it.
 */
public class ImageInfoHolder {
    public final FrameMetadata metadata;

    public ImageInfoHolder(FrameMetadata metadata) {
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return metadata.timestamp;
    }
}
