package unnamed;

/**
 * The graph-level component: each slot is a FlexibleHolder of kind 2 with its index, wrapped so it
 * builds its object once. Holders read the other slots only when asked, so the order of the
 * assignments below does not matter; controllerProvider is a DelegateProvider because slots 7 and 9
 * pass it on.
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
        GraphComponentScope scope = new GraphComponentScope();
        scope.module = new ComponentHolder();
        scope.module.component = config;
        scope.module.context = context;
        scope.devicesProvider = pipe.devicesProvider;
        Supplier[] slots = new Supplier[18];
        for (int i = 0; i < 18; i++) {
            slots[i] = DoubleCheckProvider.wrap(new FlexibleHolder(pipe, scope, i, 2));
        }
        scope.graphProvider = slots[0];
        scope.metadataProvider = slots[1];
        scope.backendProvider = slots[2];
        scope.processorProvider = slots[3];
        scope.listenersProvider = slots[4];
        scope.listenerListProvider = slots[5];
        scope.frameDistributionProvider = slots[6];
        scope.streamGraphProvider = slots[7];
        scope.controllerProvider = new DelegateProvider();
        scope.controllerProvider.setDelegate(slots[8]);
        scope.surfaceGraphProvider = slots[9];
        scope.captureQueueProvider = slots[10];
        scope.timestampConverterProvider = slots[11];
        scope.sequenceTrackerProvider = slots[12];
        scope.frameCounterProvider = slots[13];
        scope.scopeProvider = slots[14];
        scope.surfaceTrackerProvider = slots[15];
        scope.parameterMonitorProvider = slots[16];
        scope.parameterStateProvider = slots[17];
        return scope;
    }
}
