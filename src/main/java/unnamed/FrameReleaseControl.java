package unnamed;

/**
 * Gathers video frame release state: the renderer, the release helper, the first-frame state,
 * timing fields, the playback speed and a clock.
 */
public final class FrameReleaseControl {
    public VideoRenderer renderer;
    public FrameReleaseHelper releaseHelper;
    public int firstFrameState;
    public long initialPositionUs;
    public long lastReleaseRealtimeUs;
    public long joiningDeadlineMs;
    public float playbackSpeed;
    public ClockSource clock;
}
