package unnamed;

import java.util.NoSuchElementException;

/** Walks the keys of a CompactMap in insertion order; element(i) picks what each step returns. */
public class HeaderKeyIterator extends UnmodifiableIter {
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
        return element(next++);
    }

    Object element(int i) {
        return keys[i];
    }
}
