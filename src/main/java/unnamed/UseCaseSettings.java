package unnamed;

import android.util.Pair;
import android.util.Size;

/**
 * A use case's config: its input format, surface spec and capture type ("PREVIEW",
 * "VIDEO_CAPTURE", "IMAGE_CAPTURE", ...) plus options. SESSION_TYPE is an Integer (1 high speed),
 * TARGET_FRAME_RATE a Range, IS_STRICT_FRAME_RATE_REQUIRED a Boolean, SURFACE_OCCUPANCY_PRIORITY
 * an Integer (higher first), STABILIZATION_MODE a StabilizationMode.
 */
public class UseCaseSettings extends ReadableSettings {
    public static final Object SESSION_TYPE = "useCase.sessionType";
    public static final Object TARGET_FRAME_RATE = "useCase.targetFrameRate";
    public static final Object IS_STRICT_FRAME_RATE_REQUIRED = "useCase.isStrictFrameRateRequired";
    public static final Object SURFACE_OCCUPANCY_PRIORITY = "useCase.surfaceOccupancyPriority";
    public static final Object STABILIZATION_MODE = "useCase.stabilizationMode";

    public int inputFormat;
    public Object surfaceSpec;
    public Object captureType;

    public int getInputFormat() {
        return inputFormat;
    }

    public Object getSurfaceSpec() {
        return surfaceSpec;
    }

    public Object getCaptureType() {
        return captureType;
    }

    /** The format and resolution a feature-combination query is made for. */
    public Object getFeatureSpec(Size resolution) {
        return Pair.create(inputFormat, resolution);
    }
}
