package unnamed;

import android.media.MediaFormat;

/** A muxer call whose failure the holder wraps in MuxerException. Kind 4: add format as a track. */
public final class MuxerCall {
    public final int kind;
    public FlexibleHolder muxer;
    public MediaFormat format;

    public MuxerCall(int kind) {
        this.kind = kind;
    }

    public Object invoke() {
        switch (kind) {
            case 4:
                return ((CustomMuxer) muxer.payload).addTrack(format);
            default:
                throw new AssertionError(kind);
        }
    }
}
