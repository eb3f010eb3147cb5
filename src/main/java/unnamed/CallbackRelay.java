package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A settable future (set / setException complete it once) that is also a kinded holder: kind 2
 * carries the capabilities receiver and kind 3 the context of an image decoder factory in primary.
 */
public final class CallbackRelay extends AbstractFuture<Object> {
    public final int kind;
    public final boolean flag;
    public Object primary;

    public CallbackRelay(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
