/*
 * Holds a single untyped primary channel object that callers set and read directly.
 */
package unnamed;

public class ChannelHolder {
    public Object primary;
}
