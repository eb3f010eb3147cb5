package unnamed;

import android.os.Handler;
import android.os.Message;

/** Its output handler runs on the caller's looper and hands each message to output. */
public class TextRenderer implements MediaRenderer, Handler.Callback {
    public final int trackType;
    public RendererListener output;
    public Handler outputHandler;
    public SubtitleDecoders decoderFactory;
    public CodecSelector formatHolder;
    public DecoderBuffer inputBuffer;
    // The kind-22 adapter createRenderers builds; the renderer never calls back into it.
    public MediaCameraAdapter cueMerger;
    public long finalStreamEndUs;
    public long lastPositionUs;

    public TextRenderer(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public boolean handleMessage(Message msg) {
        output.onRendererEvent(msg.what, msg.obj);
        return true;
    }
}
