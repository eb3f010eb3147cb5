package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ResultDispatcher {
    /** A success is sent as the one-element list [value]. */
    public static void success(Object value, ResultSink sink) {
        ArrayList message = new ArrayList();
        message.add(value);
        sink.reply(message);
    }

    /** An error is sent as [class name, message, stack trace]. */
    public static void error(Throwable th, ResultSink sink) {
        sink.reply(new ArrayList(Arrays.asList(th.getClass().getSimpleName(), th.toString(), Log.getStackTraceString(th))));
    }
}
