/*
 * Reports a load task's lifecycle with elapsed realtime and load duration in milliseconds; on
 * error the callee returns a RetryDecision, given the number of errors seen so far.
 */
package unnamed;

import java.io.IOException;

/** Per-loadable callback of a loader. */
public interface LoadCallback {
    void onLoadStarted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, int retryCount);

    void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    RetryDecision onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
