/*
 * Receives a future's outcome: onResult with the value, or onError with the failure.
 */
package unnamed;

public interface FutureListener {
    void onResult(Object value);

    void onError(Throwable th);
}
