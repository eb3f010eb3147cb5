/*
 * Receives each method-channel call together with a result object for its reply.
 */
package unnamed;

public interface ChannelCallHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
