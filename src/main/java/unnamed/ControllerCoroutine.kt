package unnamed

/**
 * The controller coroutines. Kind 0 follows the status monitor availability into the controller
 * state; kind 1 hands exceptions among the monitor events to the error listener.
 */
class ControllerCoroutine(controller: Camera2Controller, continuation: Any?, kind: Int) :
    SuspendBlock(controller, continuation, kind) {
    override suspend fun run() {
        val controller = owner as Camera2Controller
        val monitor = controller.statusMonitor
        if (kind == 0) {
            monitor.availability.flow.collect {
                synchronized(controller.lock) {
                    when (it) {
                        CameraAvailability.AVAILABLE -> controller.state = ControllerState.AVAILABLE
                        CameraAvailability.UNAVAILABLE -> controller.state = ControllerState.DISCONNECTED
                    }
                }
            }
        } else {
            monitor.eventsView.flow.collect { if (it is Exception) controller.errorListener.onError(it) }
        }
    }
}
