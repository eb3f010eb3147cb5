package unnamed;

/** A provider whose delegate is set after construction, which breaks provider cycles. */
public class DelegateProvider implements Supplier {
    public Supplier delegate;

    public void setDelegate(Supplier delegate) {
        if (this.delegate != null) {
            throw new IllegalStateException("delegate already set");
        }
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (delegate == null) {
            throw new IllegalStateException("delegate not set");
        }
        return delegate.get();
    }
}
