package unnamed;

/**
 * A settable future (set / setException complete it once) that is also a kinded holder: kind 2
 * carries the capabilities receiver and kind 3 the context of an image decoder factory in primary.
 */
public final class CallbackRelay extends ListenableResult {
    public final int kind;
    public final boolean flag;
    public Object primary;

    public CallbackRelay(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
