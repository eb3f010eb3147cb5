package unnamed;

/** Links a camera component back to its app component (kind 9). */
public class ComponentCallback {
    public final int kind;
    public Object owner;
    public CameraComponent component;

    public ComponentCallback(int kind) {
        this.kind = kind;
    }
}
