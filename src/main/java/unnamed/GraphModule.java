package unnamed;

/** What one graph is built from: the pipe it runs on, its GraphConfig and its CameraContext. */
public class GraphModule {
    public CameraPipeComponent pipe;
    public GraphConfig config;
    public CameraContext context;
}
