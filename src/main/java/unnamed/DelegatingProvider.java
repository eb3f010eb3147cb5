package unnamed;

/** A DelegateProvider that createGraph fills through the static setter. */
public class DelegatingProvider extends DelegateProvider {
    public static void setDelegate(DelegatingProvider target, Supplier delegate) {
        target.setDelegate(delegate);
    }
}
