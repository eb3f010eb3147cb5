/*
 * Marker interface shared by renderers such as MetadataRenderer and MotionRenderer.
 */
package unnamed;

public interface MediaRenderer {
}
