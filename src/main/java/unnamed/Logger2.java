/*
 * Writes a warning-level log line with the given tag and message.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
