package unnamed;

import java.util.Collections;

/**
 * The graph-level component: each slot is a FlexibleHolder of kind 2 with its index, wrapped so it
 * builds its object once. Holders read the other slots only when asked; controllerProvider is a
 * DelegateProvider because slots 7 and 9 pass it on. MediaCameraAdapter.createGraph does the wiring.
 */
public class GraphComponentScope {
    public ComponentHolder module;
    public Supplier graphProvider;
    public Supplier metadataProvider;
    public Supplier backendProvider;
    public Supplier processorProvider;
    public Supplier listenersProvider;
    public Supplier listenerListProvider;
    public Supplier frameDistributionProvider;
    public Supplier streamGraphProvider;
    public DelegateProvider controllerProvider;
    public Supplier surfaceGraphProvider;
    public Supplier captureQueueProvider;
    public Supplier timestampConverterProvider;
    public Supplier sequenceTrackerProvider;
    public Supplier frameCounterProvider;
    public Supplier scopeProvider;
    public Supplier surfaceTrackerProvider;
    public Supplier parameterMonitorProvider;
    public Supplier parameterStateProvider;
    public Supplier devicesProvider;

    /** The component of one graph for config on the pipe; graphProvider gives its CameraGraphImpl. */
    public static GraphComponentScope create(CameraPipeComponent pipe, GraphConfig config, CameraContext context) {
        GraphModule module = new GraphModule();
        module.pipe = pipe;
        module.config = config;
        module.context = context;
        MediaCameraAdapter builder = new MediaCameraAdapter(0);
        builder.primary = module;
        builder.secondary = new CompositeHandle(config, Collections.emptyList());
        GraphComponent graph = builder.createGraph();
        graph.link(module);
        return graph;
    }
}
