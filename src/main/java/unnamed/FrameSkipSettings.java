package unnamed;

/**
 * Holds one mutable frameCount; GraphFlags creates a fresh instance for each flags object.
 */
public class FrameSkipSettings {
    public int frameCount;
}
