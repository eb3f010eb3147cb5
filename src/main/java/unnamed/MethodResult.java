/*
 * Marker type for the result handed to a MethodHandler with each call.
 */
package unnamed;

public interface MethodResult {
}
