package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/** A cold flow whose body is block, run in context; capacity -2 is the default buffer. */
class CallbackFlow(block: StatusMonitorBlock, context: EmptyContext, capacity: Int, overflow: OverflowPolicy) {
    @JvmField
    val flow: Flow<Any?> = callbackFlow { block.run(this) }.buffer(capacity, BufferOverflow.valueOf(overflow.name))
        .flowOn(context.toContext())
}
