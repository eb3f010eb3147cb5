package unnamed;

/** Computes its value with the initializer on first access and keeps it. */
public class LazyWrapper {
    private Supplier initializer;
    private Object value;

    public LazyWrapper(Supplier initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
