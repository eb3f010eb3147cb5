package unnamed;

/**
 * Holds only an AsyncLock and has no methods of its own.
 */
public class FrameCounter {
    public AsyncLock lock;
}
