package unnamed

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Coroutines {
    /** Starts block (a SuspendBlock) at once in scope; context, start and mask select the defaults. */
    @JvmStatic
    fun launch(scope: CameraScope, context: Any?, start: Any?, block: Any, mask: Int): Job =
        (scope as CoroutineScope).launch { (block as SuspendBlock).run() }

    /** Wraps error as a failed result; it does not throw. */
    @JvmStatic
    fun failure(error: Throwable): Any = kotlin.Result.failure<Unit>(error)

    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application main thread" }
    }
}
