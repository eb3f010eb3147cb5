/*
 * Helpers that throw rather than return: fail and failState raise IllegalStateException, and
 * failEmpty raises NoSuchElementException. report only writes an error-level log line under the
 * CXCP tag.
 */
package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

public final class Logger {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failEmpty() {
        throw new NoSuchElementException("Collection is empty.");
    }

    public static void failState(Object state, String message) {
        // The state's string form is appended directly after the message, with no separator.
        throw new IllegalStateException(message + state);
    }

    /** Logs only: callers leave their state unchanged and return. */
    public static void report(String message) {
        Log.e("CXCP", message);
    }
}
