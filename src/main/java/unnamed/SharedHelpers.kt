package unnamed

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlin.coroutines.cancellation.CancellationException

object SharedHelpers {
    @JvmStatic
    fun audioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Collects upstream into collector and returns what the upstream threw, or null when it
     * completed. Failures of the collector itself, and the cancellation of this coroutine, are
     * rethrown.
     */
    suspend fun catchFlow(upstream: CompositeHandle, collector: FlowReceiver): Throwable? {
        var downstreamError: Throwable? = null
        try {
            upstream.emit(object : FlowReceiver {
                override suspend fun emit(value: Any?) {
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        downstreamError = e
                        throw e
                    }
                }
            })
        } catch (e: Throwable) {
            if (e === downstreamError || (e is CancellationException && !currentCoroutineContext().isActive)) {
                throw e
            }
            return e
        }
        return null
    }
}
