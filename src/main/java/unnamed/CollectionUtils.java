/*
 * Collection helpers that build new lists or sets from their inputs instead of changing them, plus
 * a null-aware linear membership test on arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    /** A new mutable copy, so changing it leaves the source unchanged. */
    public static Set toMutableSet(Set source) {
        return new LinkedHashSet<>(source);
    }

    public static ArrayList plus(Collection first, Iterable second) {
        // Copies first before appending, so neither input changes; the order is first's items,
        // then second's.
        ArrayList result = new ArrayList<>(first);
        for (Object item : second) {
            result.add(item);
        }
        return result;
    }

    /** A stable sort into a new list. */
    public static List sortedWith(Comparator comparator, Iterable items) {
        List result = toList(items);
        // Sorts the fresh list from toList, so items keeps its order; equal elements keep their
        // relative order.
        result.sort(comparator);
        return result;
    }

    public static List toList(Iterable items) {
        ArrayList result = new ArrayList<>();
        for (Object item : items) {
            result.add(item);
        }
        return result;
    }

    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            // A null element matches only a null slot; otherwise equals decides, scanning until
            // the first match.
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
