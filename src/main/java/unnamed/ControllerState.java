package unnamed;

/** Follows the camera availability seen by the controller status coroutine. */
public enum ControllerState {
    INITIAL, AVAILABLE, DISCONNECTED
}
