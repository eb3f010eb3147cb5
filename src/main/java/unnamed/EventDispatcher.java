package unnamed;

import android.os.Handler;

/** Delivers renderer events to listener on handler's thread. */
public final class EventDispatcher {
    public Handler handler;
    public RendererListener listener;

    public void post(int what, Object data) {
        RendererListener target = listener;
        handler.post(() -> target.onRendererEvent(what, data));
    }
}
