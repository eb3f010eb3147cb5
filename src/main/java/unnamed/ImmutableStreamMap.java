package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map from StreamId to StreamOutputs and its own builder: put fills it, build freezes a copy. */
public class ImmutableStreamMap {
    public int size;
    private Map map = new LinkedHashMap();

    public ImmutableStreamMap put(StreamId key, StreamOutputs value) {
        map.put(key, value);
        size = map.size();
        return this;
    }

    public ImmutableStreamMap build() {
        ImmutableStreamMap result = new ImmutableStreamMap();
        result.map = Collections.unmodifiableMap(new LinkedHashMap(map));
        result.size = size;
        return result;
    }

    public Object get(StreamId key) {
        return map.get(key);
    }

    public Object entrySet() {
        return new EntrySetView(map.entrySet());
    }
}
