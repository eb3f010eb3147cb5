package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.Executor;
import kotlinx.coroutines.ExecutorsKt;

public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static DispatcherContext asDispatcher(Executor executor) {
        return new DispatcherContext(ExecutorsKt.from(executor));
    }

    /** Runs tasks one at a time, in submission order, on the given executor. */
    public static Executor sequentialExecutor(Executor executor) {
        return MoreExecutors.newSequentialExecutor(executor);
    }

    /** The AE mode value of a CONTROL_AE_AVAILABLE_MODES entry. */
    public static Integer aeModeOf(int mode) {
        return mode;
    }
}
