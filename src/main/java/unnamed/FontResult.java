package unnamed;

import android.graphics.Typeface;

public class FontResult {
    // 0 on success, with the typeface set.
    public int status;
    public Typeface typeface;
}
