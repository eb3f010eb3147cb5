/*
 * Marker type for a loadable unit; LoadCallback receives it with each event.
 */
package unnamed;

public interface LoadTask {
}
