package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicFlag extends AtomicBoolean {
    public AtomicFlag(boolean initial) {
        super(initial);
    }

    /** True only for the call that moves the flag from false to true. */
    public boolean tryStart() {
        return compareAndSet(false, true);
    }
}
