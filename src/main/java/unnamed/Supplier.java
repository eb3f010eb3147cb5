package unnamed;

/** A provider: each holder field in the components is read through get(). */
public interface Supplier {
    Object get();
}
