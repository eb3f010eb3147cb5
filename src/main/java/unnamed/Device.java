package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/** A capture session type; also the holder of the argument failure. */
public abstract class Device extends CameraCaptureSession {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
