package unnamed;

import android.media.MediaCodec;

import java.util.concurrent.atomic.AtomicBoolean;

/** A dequeued codec input buffer: filled by the caller, then submitted once with its timestamp. */
public class EncoderInputBuffer {
    public MediaCodec codec;
    public int index;
    public int size;
    public int flags;
    public long timestampUs;
    public final AtomicBoolean canceled = new AtomicBoolean();
    public boolean submitted;
    public final ListenableResult completion = new ListenableResult();

    public void setTimestampUs(long timeUs) {
        timestampUs = timeUs;
    }

    public void submitToCodec() {
        try {
            codec.queueInputBuffer(index, 0, size, timestampUs, flags);
            completion.set(null);
        } catch (IllegalStateException e) {
            completion.setException(e);
        }
    }
}
