package unnamed;

import com.google.common.util.concurrent.SettableFuture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One encoder input buffer (PCM in native byte order). submit and cancel each end the buffer once;
 * termination then completes with true (submitted: the encoder takes data's [position, limit)
 * and presentationTimeUs) or false (cancelled).
 */
public class InputBufferSlot {
    public final AtomicBoolean terminated = new AtomicBoolean();
    public final ByteBuffer data;
    public final SettableFuture<Boolean> termination = SettableFuture.create();
    public long presentationTimeUs;

    public InputBufferSlot(ByteBuffer data) {
        this.data = data.order(ByteOrder.nativeOrder());
    }

    public void setPresentationTimeUs(long presentationTimeUs) {
        if (terminated.get()) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
        this.presentationTimeUs = presentationTimeUs;
    }

    public boolean submit() {
        return terminated.compareAndSet(false, true) && termination.set(true);
    }

    public boolean cancel() {
        return terminated.compareAndSet(false, true) && termination.set(false);
    }
}
