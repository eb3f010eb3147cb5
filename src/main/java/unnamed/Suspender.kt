package unnamed

// A start action: it may emit values before the upstream starts.
interface Suspender {
    suspend fun run(collector: ValueCollector)
}
