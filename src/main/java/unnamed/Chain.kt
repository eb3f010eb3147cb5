package unnamed

// Kind 0 passes a value on unless action finds it equivalent to the last one passed on.
class Chain(@JvmField val kind: Int) : ValueCollector {
    lateinit var state: ValueRef
    lateinit var downstream: ValueCollector
    lateinit var action: Builder2

    override suspend fun emit(value: Any?) {
        val previous = state.value
        if (previous !== ValueRef.EMPTY && action.equivalent(previous, value)) {
            return
        }
        state.value = value
        downstream.emit(value)
    }
}
