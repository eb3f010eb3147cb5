package unnamed;

// The provider of graph object id.
public class Factory {
    public final int id;
    public final int kind;
    public final Graph graph;

    public Factory(int id, int kind, Graph graph) {
        this.id = id;
        this.kind = kind;
        this.graph = graph;
    }
}
