/*
 * Adds every item of an iterable to a collection and reports whether any add changed it.
 */
package unnamed;

import java.util.Collection;

public final class CollectionAdders {
    /** The source comes first. */
    public static boolean addAll(Iterable source, Collection target) {
        boolean changed = false;
        for (Object item : source) {
            // Uses |= so every item is still added after the first change; a set that already
            // holds every item yields false.
            changed |= target.add(item);
        }
        return changed;
    }
}
