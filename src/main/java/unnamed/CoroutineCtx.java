package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A coroutine context element or a combination of them. */
public interface CoroutineCtx {
    CoroutineContext toContext();

    default CoroutineCtx plus(CoroutineCtx other) {
        CoroutineContext combined = toContext().plus(other.toContext());
        return () -> combined;
    }
}
