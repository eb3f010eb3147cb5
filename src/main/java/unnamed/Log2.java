/*
 * Thin android.util.Log wrappers: log writes at info level, and isLoggable takes the level first,
 * then swaps the arguments into the order Log expects.
 */
package unnamed;

import android.util.Log;

public final class Log2 {
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
