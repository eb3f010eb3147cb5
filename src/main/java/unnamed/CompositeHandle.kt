package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A first session (or upstream) with its fallbacks. As a flow source it collects first when that
 * is a Flow, otherwise emits first; then it emits each fallback in order.
 */
class CompositeHandle(@JvmField val first: Any?, @JvmField val fallbacks: List<*>) : SessionHandle, FlowSource {
    @JvmField
    var bridge: ChannelBridge? = null

    override suspend fun emit(collector: FlowReceiver) {
        val head = first
        if (head is Flow<*>) {
            head.collect { collector.emit(it) }
        } else {
            collector.emit(head)
        }
        for (item in fallbacks) {
            collector.emit(item)
        }
    }
}
