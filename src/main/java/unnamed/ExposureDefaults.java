package unnamed;

import android.util.Range;

public final class ExposureDefaults {
    /** [0, 0]: a camera without a compensation range counts as unsupported. */
    public static final Range<Integer> EMPTY_RANGE = new Range<>(0, 0);
}
