package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A single-consumer command queue. Commands sent to channel are collected in tokens and handed to
 * processor, which removes those it handles; the rest wait for the next round. When the queue ends,
 * every command still pending goes to finalizer.
 */
class ProcessingQueue(@JvmField val kind: Int) {
    @JvmField var finalizer: CommandFinalizerRef? = null
    @JvmField var processor: CommandProcessorRef? = null
    @JvmField var channel: Any? = null
    @JvmField var tokens: TaskQueue? = null

    @Suppress("UNCHECKED_CAST")
    private val commands get() = channel as Channel<Any?>

    fun emit(command: Any?): Boolean = commands.trySend(command).isSuccess

    /** Asks for another round over the pending commands. */
    fun tryProcess() {
        commands.trySend(WAKE)
    }

    fun close(cause: Throwable?): Boolean = commands.close(cause)

    private fun drain() {
        while (true) {
            val item = commands.tryReceive().getOrNull() ?: return
            if (item !== WAKE) tokens!!.add(item)
        }
    }

    /** The processing coroutine (SuspendBlock kind 9). */
    suspend fun run() {
        val pending = tokens!!
        try {
            while (true) {
                val item = commands.receive()
                if (item !== WAKE) pending.add(item)
                drain()
                if (pending.isNotEmpty()) {
                    suspendCoroutineUninterceptedOrReturn<Any?> { processor!!.invoke(pending, it) }
                }
            }
        } catch (_: ClosedReceiveChannelException) {
        } finally {
            commands.close()
            drain()
            val rest = ArrayList<Any?>(pending)
            pending.clear()
            finalizer!!.invoke(rest)
        }
    }

    private companion object {
        val WAKE = Any()
    }
}
