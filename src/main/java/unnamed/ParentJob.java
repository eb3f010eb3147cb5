package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/** A supervisor job as a scope root; an error handler that is a context element joins the context. */
public class ParentJob implements CoroutineCtx {
    public final CompletableJob job = SupervisorKt.SupervisorJob(null);
    public final Object errorHandler;

    public ParentJob(Object errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public CoroutineContext toContext() {
        return errorHandler instanceof CoroutineContext ? job.plus((CoroutineContext) errorHandler) : job;
    }
}
