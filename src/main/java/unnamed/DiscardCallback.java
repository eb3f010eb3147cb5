package unnamed;

import android.media.Image;

/** Kind 11: an image dropped from the ZSL ring is closed. */
public class DiscardCallback {
    public final int kind;

    public DiscardCallback(int kind) {
        this.kind = kind;
    }

    public void discard(Object item) {
        if (item instanceof Image) {
            ((Image) item).close();
        }
    }
}
