/*
 * A session closed through AutoCloseable.close, so it works in try-with-resources.
 */
package unnamed;

public interface CloseableSession extends AutoCloseable {
}
