package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** One encoded sample for the CustomMuxer in muxer.payload; it is also the entry its sink receives. */
public final class SampleWrite {
    public FlexibleHolder muxer;
    public int track;
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo info;

    public void invoke() {
        ((CustomMuxer) muxer.payload).writeSample(this);
    }
}
