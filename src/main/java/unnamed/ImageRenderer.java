package unnamed;

import java.util.ArrayDeque;

/**
 * Holds an image renderer's state: its fixed track type, decoder factory, output, input buffer,
 * stream info, pending stream queue, time marks, first-frame state and decoder state.
 */
public class ImageRenderer implements MediaRenderer {
    public final int trackType;
    public CallbackRelay decoderFactory;
    public ImageOutputs imageOutput;
    public DecoderBuffer inputBuffer;
    public StreamOffsets outputStreamInfo;
    public ArrayDeque<Object> pendingStreams;
    public long largestQueuedTimeUs;
    public long lastProcessedTimeUs;
    public int firstFrameState;
    public int decoderState;

    public ImageRenderer(int trackType) {
        this.trackType = trackType;
    }
}
