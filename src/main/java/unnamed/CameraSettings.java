package unnamed;

/** Camera-level options; USE_CASE_CONFIG_FACTORY holds the camera's UseCaseConfigFactory. */
public class CameraSettings extends ReadableSettings {
    public static final Object USE_CASE_CONFIG_FACTORY = "camera.useCaseConfigFactory";
}
