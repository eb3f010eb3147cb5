package unnamed;

import android.util.Size;

public final class MeteringSizes {
    /** Used when the camera lists no PRIVATE output size. */
    public static final Size DEFAULT_SIZE = new Size(640, 480);
}
