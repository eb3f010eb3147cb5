package unnamed;

import java.util.Collection;

/**
 * Gives a Collection's size, or defaultSize for any other iterable, without iterating it.
 */
public final class IterableUtils {
    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
