package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Downstream collector of a FlowSource; receives each value through emit(value). */
interface FlowReceiver : FlowCollector<Any?>
