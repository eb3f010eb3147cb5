package unnamed

// Kind 4 passes each value through task to downstream.
class ForwardingCollector(@JvmField val kind: Int) : ValueCollector {
    lateinit var downstream: ValueCollector
    lateinit var task: Task

    override suspend fun emit(value: Any?) {
        downstream.emit(task.apply(value))
    }
}
