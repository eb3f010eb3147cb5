package unnamed;

/** The controller-level component of one graph: parent is the CameraPipeComponent, args the ComponentArgs. */
public class GraphSubcomponent {
    public Object parent;
    public Object args;
    public Supplier scopeProvider;
    public Supplier statusMonitorProvider;
    public Supplier requestProcessorProvider;
    public Supplier directProcessorProvider;
    public Supplier simpleProcessorProvider;
    public Supplier secondaryProcessorProvider;
    public Supplier threadedProcessorProvider;
    public Supplier virtualProcessorProvider;
}
