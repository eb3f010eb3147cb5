package unnamed

/** Handles an upstream error; it may emit replacement values into collector. */
fun interface ErrorAction {
    suspend fun invoke(collector: FlowReceiver, error: Throwable)
}
