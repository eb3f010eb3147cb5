package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Counts completed frames and enables processing on graphLoop once frameCount frames have completed. */
public class FrameGate implements GraphRequestListener {
    public long frameCount;
    public AtomicLong counter;
    public GraphLoop graphLoop;

    @Override
    public void onComplete(Object frame) {
        if (counter.incrementAndGet() == frameCount) {
            graphLoop.setProcessingEnabled(true);
        }
    }
}
