/*
 * Works with high-speed sizes: supportedSizes starts as an already evaluated empty list, and
 * filterCommonSizes intersects several size lists.
 */
package unnamed;

import android.util.Range;
import android.util.Size;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

public class HighSpeedResolver {
    public static final Range<Integer> DEFAULT_RANGE = new Range<>(120, 120);

    /** The sizes the camera supports in high-speed sessions. */
    public Lazy<List<Size>> supportedSizes = LazyKt.lazyOf(Collections.emptyList());

    /** The sizes present in every list, in the first list's order. */
    public static List<Size> filterCommonSizes(List<?> sizeLists) {
        List<Size> common = new ArrayList<>();
        // With no lists there is nothing to intersect, so the result is empty.
        if (sizeLists.isEmpty()) {
            return common;
        }
        for (Object size : (List<?>) sizeLists.get(0)) {
            boolean inAll = true;
            for (Object list : sizeLists) {
                // Every list is checked, the first included; for the lists [A,B] and [B,C] only B
                // survives.
                inAll &= ((List<?>) list).contains(size);
            }
            // The contains check drops repeats within the first list, so [A,A] together with [A]
            // gives [A].
            if (inAll && !common.contains(size)) {
                common.add((Size) size);
            }
        }
        return common;
    }
}
