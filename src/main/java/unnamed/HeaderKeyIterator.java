package unnamed;

import java.util.NoSuchElementException;

/** Walks the keys of a CompactMap in insertion order. */
public final class HeaderKeyIterator extends UnmodifiableIter {
    final Object[] keys;
    int next;

    HeaderKeyIterator(Object[] keys) {
        this.keys = keys;
    }

    @Override
    public boolean hasNext() {
        return next < keys.length;
    }

    @Override
    public Object next() {
        if (next >= keys.length) {
            throw new NoSuchElementException();
        }
        return keys[next++];
    }
}
