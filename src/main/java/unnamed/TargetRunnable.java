package unnamed;

import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 14: the use-case manager's refresh, run() moves pending use cases to the active set while
 * updates are allowed. Kind 5: a channel's onUndelivered callback, invoke(element) hands the element
 * to the processing queue's finalizer.
 */
public class TargetRunnable implements Runnable, Function1<Object, Unit> {
    public final int kind;
    public Object target;

    public TargetRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        UseCaseManager manager = (UseCaseManager) target;
        synchronized (manager.lock) {
            if (manager.allowUpdate) {
                manager.activeUseCases.addAll(manager.pendingUseCases);
                manager.pendingUseCases.clear();
            }
        }
    }

    @Override
    public Unit invoke(Object element) {
        Object finalizer = ((ProcessingQueue) target).finalizer;
        ((Function1) finalizer).invoke(Collections.singletonList(element));
        return Unit.INSTANCE;
    }
}
