package unnamed;

/**
 * Holds a current and a candidate FrameMatcher plus the last timestamp seen.
 */
public final class FrameRateEstimator {
    public FrameMatcher currentMatcher;
    public FrameMatcher candidateMatcher;
    public long lastTimestampNs;
}
