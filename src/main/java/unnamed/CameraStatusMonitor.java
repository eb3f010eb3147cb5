/*
 * Holds one camera's monitoring state: its scope and job, a closed flag, and the availability and
 * event flows with read-only views that ControllerCoroutine collects.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

import kotlinx.coroutines.Job;

public class CameraStatusMonitor {
    public Threads threads;
    public String cameraId;
    public CameraManager cameraManager;
    public ScopeImpl scope;
    public AtomicFlag closed;
    public MutableStateHolder availability;
    public ReadOnlyState availabilityState;
    public SharedEventFlow events;
    public ReadOnlyEventFlow eventsView;
    public CallbackFlow statusFlow;
    public Job monitorJob;
}
