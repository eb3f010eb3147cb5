package unnamed

/**
 * Kind 2: forwards values to the FlowReceiver in secondary while the FlowPredicate in primary
 * accepts them, and stops at the first rejected value with a FlowAbortSignal it owns.
 */
class PredicateCollector(@JvmField val kind: Int) : FlowReceiver {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    override suspend fun emit(value: Any?) {
        if (!(primary as FlowPredicate).test(value)) {
            throw FlowAbortSignal(this)
        }
        (secondary as FlowReceiver).emit(value)
    }
}
