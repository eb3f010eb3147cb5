/*
 * Holds the threads, graph, quirk and clock collaborators for building a controller, with a kind
 * fixed at construction.
 */
package unnamed;

public class ControllerFactory {
    public static int INSTANCE_COUNT;
    public final int kind;
    public Threads threads;
    public GraphConfig graphConfig;
    public StreamGraph streamGraph;
    public DeviceQuirkRegistry quirkRegistry;
    public FrameClock frameClock;

    public ControllerFactory(int kind) {
        this.kind = kind;
        // Counts constructions across all instances, whatever their kind.
        INSTANCE_COUNT++;
    }
}
