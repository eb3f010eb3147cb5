package unnamed;

import android.util.Size;

public class CameraUseCase {
    /** The spec the use case is attached with; null until attached. */
    public StreamSpecInfo attachedStreamSpec;
    public UseCaseSettings currentConfig;

    public Size getAttachedResolution() {
        return attachedStreamSpec == null ? null : attachedStreamSpec.resolution;
    }

    /**
     * The config the use case runs with: the camera's default options, overridden by the use
     * case's own, overridden by the extended ones. Format, surface spec and capture type are the
     * use case's.
     */
    public UseCaseSettings mergeConfigs(CameraInfoDetails info, UseCaseSettings extendedConfig, UseCaseSettings defaultConfig) {
        UseCaseSettings merged = new UseCaseSettings();
        merged.inputFormat = currentConfig.inputFormat;
        merged.surfaceSpec = currentConfig.surfaceSpec;
        merged.captureType = currentConfig.captureType;
        for (UseCaseSettings layer : new UseCaseSettings[] {defaultConfig, currentConfig, extendedConfig}) {
            if (layer != null) {
                merged.options.putAll(layer.options);
            }
        }
        return merged;
    }
}
