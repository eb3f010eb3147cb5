package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Options by key. A key stored with null reads as null; only an absent key gives the default. */
public class ReadableSettings {
    public final Map<Object, Object> options = new HashMap<>();

    public Object retrieveOption(Object key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }
}
