/*
 * Holds a lock object alongside a TaskQueue and has no behavior of its own.
 */
package unnamed;

public class FrameCaptureQueue {
    public Object lock;
    public TaskQueue queue;
}
