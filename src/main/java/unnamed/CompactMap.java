package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** A read-only map keeping insertion order, built from a map builder's flat key/value slots. */
public final class CompactMap extends AbstractMap {
    final Object[] keys;
    final Object[] values;
    final HashMap<Object, Integer> positions;

    CompactMap(Object[] keys, Object[] values, HashMap<Object, Integer> positions) {
        this.keys = keys;
        this.values = values;
        this.positions = positions;
    }

    /**
     * Key i is at slots[2i], its value at slots[2i+1]. A repeated key does not throw: the first one
     * is recorded in builder.owner for build() to decide, and the later value replaces the earlier
     * one at the key's first position.
     */
    public static CompactMap create(int size, Object[] slots, FlexibleHolder builder) {
        HashMap<Object, Integer> positions = new HashMap<>();
        Object[] keys = new Object[size];
        Object[] values = new Object[size];
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object key = slots[2 * i];
            Object value = slots[2 * i + 1];
            Integer at = positions.get(key);
            if (at == null) {
                positions.put(key, count);
                keys[count] = key;
                values[count++] = value;
            } else {
                if (builder.owner == null) {
                    builder.owner = new DuplicateKey(key, values[at], value);
                }
                values[at] = value;
            }
        }
        return new CompactMap(Arrays.copyOf(keys, count), Arrays.copyOf(values, count), positions);
    }

    @Override
    public Object get(Object key) {
        Integer at = positions.get(key);
        return at == null ? null : values[at];
    }

    @Override
    public boolean containsKey(Object key) {
        return positions.containsKey(key);
    }

    @Override
    public int size() {
        return keys.length;
    }

    @Override
    public KeySetView keySet() {
        return new KeySetView(this);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new HeaderKeyIterator(keys) {
                    @Override
                    Object element(int i) {
                        return new SimpleImmutableEntry(keys[i], values[i]);
                    }
                };
            }

            @Override
            public int size() {
                return keys.length;
            }
        };
    }
}
