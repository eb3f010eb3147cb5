/*
 * Holds one untyped object in a public mutable field.
 */
package unnamed;

public class NodeHolder {
    public Object primary;
}
