package unnamed;

public final class CachingProvider {
    /** Builds on the first get() and returns that same object from then on. */
    public static Supplier of(Supplier provider) {
        return DoubleCheckProvider.wrap(provider);
    }
}
