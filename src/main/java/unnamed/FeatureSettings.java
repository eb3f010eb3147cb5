package unnamed;

import android.util.Range;

/** What a surface combination must support. frameRate null means no frame-rate requirement. */
public class FeatureSettings {
    public final int cameraMode;
    public final int requiredBitDepth;
    public final boolean hasVideoCapture;
    public final StabilizationMode stabilizationMode;
    public final boolean hasJpegR;
    public final boolean isHighSpeed;
    public final boolean isFeatureComboInvocation;
    public final boolean comboFlag;
    public final Range<Integer> frameRate;
    public final boolean isStrictFpsRequired;

    public FeatureSettings(int cameraMode, int requiredBitDepth, boolean hasVideoCapture, StabilizationMode stabilizationMode,
            boolean hasJpegR, boolean isHighSpeed, boolean isFeatureComboInvocation, boolean comboFlag, Range<Integer> frameRate,
            boolean isStrictFpsRequired) {
        this.cameraMode = cameraMode;
        this.requiredBitDepth = requiredBitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.stabilizationMode = stabilizationMode;
        this.hasJpegR = hasJpegR;
        this.isHighSpeed = isHighSpeed;
        this.isFeatureComboInvocation = isFeatureComboInvocation;
        this.comboFlag = comboFlag;
        this.frameRate = frameRate;
        this.isStrictFpsRequired = isStrictFpsRequired;
    }

    /**
     * A copy with comboFlag and frameRate replaced. Both always apply: the callers' comment wants
     * frame rate null in the copies they pass mask 895, which by Kotlin's copy mask would keep it.
     */
    public static FeatureSettings copyWith(FeatureSettings src, boolean comboFlag, Range<Integer> frameRate, int mask) {
        return new FeatureSettings(src.cameraMode, src.requiredBitDepth, src.hasVideoCapture, src.stabilizationMode, src.hasJpegR,
                src.isHighSpeed, src.isFeatureComboInvocation, comboFlag, frameRate, src.isStrictFpsRequired);
    }
}
