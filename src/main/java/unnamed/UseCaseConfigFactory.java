package unnamed;

/** Supplies a config for a capture type, or null. */
public interface UseCaseConfigFactory {
    UseCaseConfigFactory EMPTY = captureType -> null;

    UseCaseSettings getConfig(Object captureType);
}
