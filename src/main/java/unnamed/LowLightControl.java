/*
 * Mutable fields for low-light control: its request control, feature list, state, support flag,
 * maximum level and level.
 */
package unnamed;

public class LowLightControl {
    public RequestControl requestControl;
    public int[] features;
    public ValueWrapper state;
    public boolean supported;
    public int maxLevel;
    public ValueWrapper level;
}
