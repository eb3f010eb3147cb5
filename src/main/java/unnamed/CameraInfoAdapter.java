package unnamed;

public class CameraInfoAdapter {
    public final CameraCallbackMap callbackMap;
    public final CameraEventBus eventBus;
    public final CameraConfig config;
    public final CameraQuirks quirks;
    public final UseCaseSurfaceManager useCaseSurfaceManager;
    public final CameraCompatLayer cameraCompat;
    public final CameraMetadata metadata;
    public final CameraOptions options;
    public final ComponentCallback callback;

    public CameraInfoAdapter(CameraCallbackMap callbackMap, CameraEventBus eventBus, CameraConfig config, CameraQuirks quirks,
            UseCaseSurfaceManager useCaseSurfaceManager, CameraCompatLayer cameraCompat, CameraMetadata metadata,
            CameraOptions options, ComponentCallback callback) {
        this.callbackMap = callbackMap;
        this.eventBus = eventBus;
        this.config = config;
        this.quirks = quirks;
        this.useCaseSurfaceManager = useCaseSurfaceManager;
        this.cameraCompat = cameraCompat;
        this.metadata = metadata;
        this.options = options;
        this.callback = callback;
    }
}
