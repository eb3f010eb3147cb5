/*
 * Type of the result handed to a channel call handler; it declares no methods.
 */
package unnamed;

public interface ChannelResult {
}
