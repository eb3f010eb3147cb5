package unnamed;

import java.util.Map;

/**
 * Pairs an int index with a map of values.
 */
public class IndexedMap {
    public int index;
    public Map values;
}
