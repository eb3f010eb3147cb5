package unnamed;

import java.util.Map;
import java.util.function.Function;

/**
 * Kind 10: maps a new use case to its merged config, from the ConfigPair map in primary and the
 * CameraInfoDetails in secondary.
 */
public class MappingFunction implements Function<Object, Object> {
    public final int kind;
    public Object primary;
    public Object secondary;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object useCase) {
        ConfigPair pair = (ConfigPair) ((Map<?, ?>) primary).get(useCase);
        return ((CameraUseCase) useCase).mergeConfigs((CameraInfoDetails) secondary, pair.extendedConfig, pair.defaultConfig);
    }
}
