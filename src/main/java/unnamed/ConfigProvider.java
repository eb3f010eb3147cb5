package unnamed;

/** Supplies the app's default config for a capture type (null when it has none). */
public interface ConfigProvider extends UseCaseConfigFactory {
}
