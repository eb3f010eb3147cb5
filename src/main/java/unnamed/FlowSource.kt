package unnamed

/** A cold source of values: emit pushes every value into the collector, in order. */
interface FlowSource {
    suspend fun emit(collector: FlowReceiver)
}
