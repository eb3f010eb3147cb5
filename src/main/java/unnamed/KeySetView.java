/*
 * Presents a CompactMap's keys as a Set: iteration walks the map's keys array through a
 * HeaderKeyIterator, membership asks the map's containsKey, and size is that array's length.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class KeySetView extends AbstractSet {
    final CompactMap map;

    KeySetView(CompactMap map) {
        this.map = map;
    }

    public UnmodifiableIter keyIterator() {
        return new HeaderKeyIterator(map.keys);
    }

    @Override
    public Iterator iterator() {
        return keyIterator();
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public int size() {
        return map.keys.length;
    }
}
