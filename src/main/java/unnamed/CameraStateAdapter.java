package unnamed;

import java.util.Map;

public class CameraStateAdapter {
    public Object lock;
    public ListenerRegistry registry;
    public ValueWrapper currentState;
    public CameraStateValue cameraState;
    public Map listeners;
    public Object error;

    /** Publishes the state (and the error, null when none) to currentState and the registry's state. */
    public void updateState(CameraStateValue state, Object error) {
        synchronized (lock) {
            cameraState = state;
            this.error = error;
            currentState.value = state;
            registry.state.value = state;
        }
    }
}
