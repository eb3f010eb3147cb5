package unnamed

import kotlinx.coroutines.CancellationException

/**
 * A coroutine body. Kind 1 is a CameraStatusMonitor loop: it follows statusFlow into availability
 * and events, and a failure of the flow becomes an event. Kind 9 runs a ProcessingQueue.
 */
open class SuspendBlock(@JvmField val owner: Any?, continuation: Any?, @JvmField val kind: Int) {
    open suspend fun run() {
        when (kind) {
            1 -> {
                val monitor = owner as CameraStatusMonitor
                try {
                    monitor.statusFlow.flow.collect {
                        monitor.availability.flow.value = it
                        monitor.events.flow.emit(it)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    monitor.events.flow.emit(e)
                }
            }
            9 -> (owner as ProcessingQueue).run()
            else -> throw AssertionError(kind)
        }
    }
}
