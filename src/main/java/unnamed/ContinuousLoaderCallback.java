/*
 * Receives, through attach, the loader it is attached to.
 */
package unnamed;

public interface ContinuousLoaderCallback {
    void attach(ContinuousLoader loader);
}
