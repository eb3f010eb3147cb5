package unnamed;

/** Builds graph object number index (kind 2) of graph on its module's pipe, as FlexibleHolder does. */
public class IndexedProvider implements Supplier {
    public final GraphModule module;
    public final GraphComponent graph;
    public final int index;
    public final int kind;

    public IndexedProvider(GraphModule module, GraphComponent graph, int index, int kind) {
        this.module = module;
        this.graph = graph;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Object get() {
        graph.link(module);
        return new FlexibleHolder(module.pipe, graph, index, kind).get();
    }
}
