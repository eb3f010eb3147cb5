package unnamed;

import android.media.MediaCodec;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A dequeued codec input buffer: filled by the caller, then submitted once with its timestamp.
 * canceled is the slot's terminated flag. submit hands data's [position, limit) to the codec;
 * cancel hands the buffer back empty.
 */
public class EncoderInputBuffer extends InputBufferSlot {
    public MediaCodec codec;
    public int index;
    public int size;
    public int flags;
    public final AtomicBoolean canceled = terminated;
    public boolean submitted;
    public final ListenableResult completion = new ListenableResult();

    public EncoderInputBuffer(MediaCodec codec, int index) {
        super(codec.getInputBuffer(index));
        this.codec = codec;
        this.index = index;
    }

    public void setTimestampUs(long timeUs) {
        presentationTimeUs = timeUs;
    }

    public void submitToCodec() {
        // Called directly (kind 17), this is the buffer's one submission.
        if (super.submit()) {
            size = data.remaining();
        }
        try {
            codec.queueInputBuffer(index, data.position(), size, presentationTimeUs, flags);
            completion.set(null);
        } catch (IllegalStateException e) {
            completion.setException(e);
        }
    }

    @Override
    public boolean submit() {
        if (!super.submit()) {
            return false;
        }
        size = data.remaining();
        submitToCodec();
        return true;
    }

    @Override
    public boolean cancel() {
        if (!super.cancel()) {
            return false;
        }
        size = 0;
        submitToCodec();
        return true;
    }
}
