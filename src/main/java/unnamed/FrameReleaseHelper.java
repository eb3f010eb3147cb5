package unnamed;

import android.content.Context;

/**
 * Holds a context, a FrameRateEstimator, the surface frame rate, the playback speed and a
 * frame-rate strategy.
 */
public final class FrameReleaseHelper {
    public Context context;
    public FrameRateEstimator frameRateEstimator;
    public float surfaceFrameRate;
    public float playbackSpeed;
    public int frameRateStrategy;
}
