/*
 * Thin android.util.Log wrappers at debug and warning levels; isLoggable takes the level before
 * the tag and swaps them into the order Log.isLoggable expects.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
