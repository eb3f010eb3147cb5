package unnamed;

// Mutable per-collection state of a Chain; EMPTY until a first value is kept.
public final class ValueRef {
    public static final Object EMPTY = new Object();
    public Object value = EMPTY;
}
