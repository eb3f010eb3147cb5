/*
 * Type for a loader; it declares no methods.
 */
package unnamed;

public interface ContinuousLoader {
}
