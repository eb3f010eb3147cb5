package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResolvedSpecs {
    /** Keyed by merged config. */
    public final Map<Object, Object> newUseCaseSpecs = new LinkedHashMap<>();
    /** Keyed by AttachedSurfaceInfo. */
    public final Map<Object, Object> attachedSpecs = new LinkedHashMap<>();
    public int maxSupportedFps;
}
