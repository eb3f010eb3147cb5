/*
 * Pairs the extended and default use-case configs that CameraUseCase.mergeConfigs takes as its
 * last two arguments.
 */
package unnamed;

public class ConfigPair {
    public final UseCaseSettings extendedConfig;
    public final UseCaseSettings defaultConfig;

    public ConfigPair(UseCaseSettings extendedConfig, UseCaseSettings defaultConfig) {
        this.extendedConfig = extendedConfig;
        this.defaultConfig = defaultConfig;
    }
}
