package unnamed;

public final class CameraIdFormatter {
    /** The camera's name in trace sections and logs, e.g. "0" gives "Camera-0". */
    public static String format(String cameraId) {
        return "Camera-" + cameraId;
    }
}
