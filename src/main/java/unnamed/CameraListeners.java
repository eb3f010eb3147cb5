/*
 * Holds a single shared default listener set, created once when the class loads.
 */
package unnamed;

public final class CameraListeners {
    public static final CameraListenerSet DEFAULT = new CameraListenerSet();
}
