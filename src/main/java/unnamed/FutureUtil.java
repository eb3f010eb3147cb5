/*
 * Adapts Guava futures to ListenableResult and FutureListener: it wraps a future so that
 * cancelling the wrapper leaves the source alone, routes outcomes to a listener on a given
 * executor, and builds results that are already complete.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class FutureUtil {
    /** Mirrors f; cancelling the result cancels only an intermediate future, never f. */
    public static ListenableResult nonCancellationPropagating(ListenableResult f) {
        ListenableResult result = new ListenableResult();
        result.setFuture(Futures.nonCancellationPropagating(f));
        return result;
    }

    /** A cancel is delivered as CancelledException, so listeners can tell it from failures. */
    public static void addCallback(ListenableResult f, FutureListener cb, Executor executor) {
        Futures.addCallback(f, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                cb.onResult(value);
            }

            @Override
            public void onFailure(Throwable th) {
                // Only a plain CancellationException is wrapped; one that is already a
                // CancelledException passes through unchanged, so it is never wrapped twice.
                if (th instanceof CancellationException && !(th instanceof CancelledException)) {
                    CancelledException cancel = new CancelledException();
                    // initCause keeps the original cancellation reachable as the cause of the
                    // replacement.
                    cancel.initCause(th);
                    th = cancel;
                }
                cb.onError(th);
            }
        }, executor);
    }

    public static ListenableResult immediateFuture(Object value) {
        ListenableResult result = new ListenableResult();
        result.set(value);
        return result;
    }
}
