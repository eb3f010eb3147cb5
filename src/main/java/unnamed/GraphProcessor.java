/*
 * Holds the context, config, session template, graph loop and state of one graph.
 */
package unnamed;

public class GraphProcessor {
    public CameraContext cameraContext;
    public GraphConfig graphConfig;
    public int sessionTemplate;
    public GraphLoop graphLoop;
    public MutableStateHolder state;
}
