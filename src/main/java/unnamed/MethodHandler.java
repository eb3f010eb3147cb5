/*
 * Handles one decoded Call and reports its outcome through the given MethodResult.
 */
package unnamed;

public interface MethodHandler {
    void onMethodCall(Call call, MethodResult result);
}
