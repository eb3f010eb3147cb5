package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapOps {
    /** A HashMap capacity that holds expectedSize entries without rehashing. */
    public static int capacityFor(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }

    /** A merged copy; second wins on equal keys. */
    public static Map<Object, Object> plus(Map<?, ?> first, Map<?, ?> second) {
        Map<Object, Object> out = new LinkedHashMap<>(first);
        out.putAll(second);
        return out;
    }

    public static Map<Object, Object> mutableMapOf(KeyValuePair[] entries) {
        Map<Object, Object> out = new LinkedHashMap<>(capacityFor(entries.length));
        for (KeyValuePair entry : entries) {
            out.put(entry.key, entry.value);
        }
        return out;
    }
}
