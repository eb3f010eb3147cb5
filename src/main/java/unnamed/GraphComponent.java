package unnamed;

/**
 * The graph-level component as createGraph wires it: numbered slots, with 3, 7 and 8 behind
 * delegates. It is a GraphComponentScope, whose named fields the first get() of any slot fills from
 * the numbered ones and the module, so the graph objects read each other through one wiring.
 */
public class GraphComponent extends GraphComponentScope {
    public CompositeHandle config;
    public Supplier provider0, provider1, provider2, provider4, provider5, provider6, provider9, provider10, provider11,
            provider12, provider13, provider14, provider15, provider16, provider17;
    public DelegatingProvider delegate3, delegate7, delegate8;

    synchronized void link(GraphModule graphModule) {
        if (module != null) {
            return;
        }
        graphProvider = provider0;
        metadataProvider = provider1;
        backendProvider = provider2;
        processorProvider = delegate3;
        listenersProvider = provider4;
        listenerListProvider = provider5;
        frameDistributionProvider = provider6;
        streamGraphProvider = delegate7;
        controllerProvider = delegate8;
        surfaceGraphProvider = provider9;
        captureQueueProvider = provider10;
        timestampConverterProvider = provider11;
        sequenceTrackerProvider = provider12;
        frameCounterProvider = provider13;
        scopeProvider = provider14;
        surfaceTrackerProvider = provider15;
        parameterMonitorProvider = provider16;
        parameterStateProvider = provider17;
        devicesProvider = graphModule.pipe.devicesProvider;
        ComponentHolder holder = new ComponentHolder();
        holder.component = graphModule.config;
        holder.context = graphModule.context;
        module = holder;
    }
}
