package unnamed;

/** Returns the CameraManager. */
public interface ManagerProvider {
    Object get();
}
