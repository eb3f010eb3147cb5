/*
 * Builds fresh ArrayLists: plus copies the first collection and then appends the second iterable
 * in order, and toList copies any iterable; neither input is modified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListOps {
    public static List<Object> plus(Collection<?> first, Iterable<?> second) {
        List<Object> out = new ArrayList<>(first);
        for (Object item : second) {
            out.add(item);
        }
        return out;
    }

    public static List<Object> toList(Iterable<?> items) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) {
            out.add(item);
        }
        return out;
    }
}
