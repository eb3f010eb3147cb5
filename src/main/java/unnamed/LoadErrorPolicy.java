/*
 * Supplies, for each data type, the minimum number of retries a loadable gets.
 */
package unnamed;

public interface LoadErrorPolicy {
    int getMinimumLoadableRetryCount(int dataType);
}
