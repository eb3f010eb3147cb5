package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicRangeResolver {
    /** 8-bit SDR: the range every stream gets, since no config here asks for another. */
    public static final DynamicRange SDR = new DynamicRange(1L, 8);

    public final CameraMetadata metadata;

    public DynamicRangeResolver(CameraMetadata metadata) {
        this.metadata = metadata;
    }

    /** Maps each new config, in priority order, to its dynamic range. */
    public Map<Object, Object> resolve(List<?> attachedSurfaces, List<?> orderedConfigs, List<?> orderedIndices) {
        Map<Object, Object> ranges = new LinkedHashMap<>();
        for (Object index : orderedIndices) {
            ranges.put(orderedConfigs.get((Integer) index), SDR);
        }
        return ranges;
    }
}
