package unnamed;

/**
 * The app-level part of one camera's components. args holds source = CameraBackend, surfaces =
 * SurfaceManager, registry = CameraOptions, context = Context, config = CameraThreadsConfig and
 * graph = ComponentCallback.
 */
public class CameraAppComponent {
    public ComponentArgs args;

    /** The backend's source, so the metadata holder and the camera's metadata come from one place. */
    public CameraMetadataSource metadataSource() {
        return ((CameraBackend) args.source).metadataSource();
    }
}
