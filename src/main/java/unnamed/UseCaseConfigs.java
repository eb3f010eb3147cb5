package unnamed;

import android.util.Range;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UseCaseConfigs {
    /**
     * One ConfigPair per use case: extended from the camera's factory, default from the app's
     * provider, both by capture type. A specified session frame rate is added to the extended side.
     */
    public static Map<Object, Object> resolveConfigs(List<?> newUseCases, UseCaseConfigFactory factory,
            ConfigProvider provider, Range<?> targetFrameRate) {
        Map<Object, Object> pairs = new HashMap<>();
        for (Object item : newUseCases) {
            CameraUseCase useCase = (CameraUseCase) item;
            Object captureType = useCase.currentConfig.getCaptureType();
            UseCaseSettings extended = factory.getConfig(captureType);
            if (targetFrameRate != null && !StreamSpecInfo.UNSPECIFIED_FRAME_RATE.equals(targetFrameRate)) {
                UseCaseSettings withRate = new UseCaseSettings();
                if (extended != null) {
                    withRate.options.putAll(extended.options);
                }
                withRate.options.put(UseCaseSettings.TARGET_FRAME_RATE, targetFrameRate);
                extended = withRate;
            }
            pairs.put(useCase, new ConfigPair(extended, provider.getConfig(captureType)));
        }
        return pairs;
    }
}
