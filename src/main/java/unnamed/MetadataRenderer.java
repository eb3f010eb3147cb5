/*
 * Keeps the listener that receives its output; with no Looper there is no Handler, so
 * outputHandler stays null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MetadataRenderer implements MediaRenderer {
    public final RendererListener output;
    public final Handler outputHandler;

    public MetadataRenderer(RendererListener output, Looper looper) {
        this.output = output;
        this.outputHandler = looper == null ? null : new Handler(looper);
    }
}
