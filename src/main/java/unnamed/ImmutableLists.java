package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Builds a two-element Guava ImmutableList, and ImmutableList.of rejects null elements.
 */
public final class ImmutableLists {
    public static <E> List<E> of(E a, E b) {
        return ImmutableList.of(a, b);
    }
}
