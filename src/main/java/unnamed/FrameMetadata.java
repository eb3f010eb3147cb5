package unnamed;

/** Tags and timestamp of a frame; first is an optional source description. */
public class FrameMetadata {
    public final Object first;
    public final TagBundle tags;
    public final long timestamp;

    public FrameMetadata(Object first, TagBundle tags, long timestamp) {
        this.first = first;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
