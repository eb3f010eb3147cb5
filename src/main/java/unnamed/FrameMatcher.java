package unnamed;

/**
 * A final class with no members, held twice by FrameRateEstimator.
 */
public final class FrameMatcher {
}
