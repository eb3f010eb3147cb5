package unnamed;

/** Supplies a fresh, empty session config for each call. */
public class DefaultConfigFactory implements ConfigFactory {
    @Override
    public SessionConfig createSessionConfig() {
        return new SessionConfig() {
        };
    }
}
