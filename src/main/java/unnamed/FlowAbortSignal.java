package unnamed;

import java.util.concurrent.CancellationException;

/** Ends a collection early; owner is the collector that stopped it. */
public class FlowAbortSignal extends CancellationException {
    public final Object owner;

    public FlowAbortSignal(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
