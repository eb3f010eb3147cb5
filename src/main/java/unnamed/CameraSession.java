/*
 * Groups one camera session's collaborators, its camera id, listeners, instance number and closed
 * flag.
 */
package unnamed;

public class CameraSession {
    public UseCaseManager useCaseManager;
    public CameraController controller;
    public CameraGraphFactory graphFactory;
    public UseCaseThreads threads;
    public CameraStateAdapter stateAdapter;
    public String cameraId;
    public CameraListenerSet listeners;
    public int instanceId;
    public AtomicFlag closed;

    @Override
    public String toString() {
        // Labels the session by instanceId alone, e.g. CameraSession-3, leaving out the camera id.
        return "CameraSession-" + instanceId;
    }
}
