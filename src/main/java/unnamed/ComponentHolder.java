package unnamed;

/** Holds a component; as a graph module, component is the GraphConfig and context the CameraContext. */
public class ComponentHolder {
    public Object component;
    public Object context;
}
