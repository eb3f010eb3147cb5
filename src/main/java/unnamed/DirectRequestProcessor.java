package unnamed;

/** Kind 0 is the direct processor, kind 1 the secondary one. */
public class DirectRequestProcessor implements RequestProcessorFactory {
    public final int kind;
    public StreamGraph streamGraph;
    public GraphConfig graphConfig;

    public DirectRequestProcessor(int kind) {
        this.kind = kind;
    }
}
