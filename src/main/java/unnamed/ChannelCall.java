/*
 * A method-channel call that carries only the method name.
 */
package unnamed;

public class ChannelCall {
    public String method;
}
