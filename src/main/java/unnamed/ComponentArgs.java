package unnamed;

/** Per-component arguments; the camera and graph roles store different types in the same slots. */
public class ComponentArgs {
    public Object source;
    public Object surfaces;
    public Object registry;
    public Object context;
    public Object config;
    public Object graph;
}
