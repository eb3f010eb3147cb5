/*
 * Generic counterpart of ListUtils: copies an array into a new ArrayList of the same element type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class Lists {
    public static <T> ArrayList<T> arrayListOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
