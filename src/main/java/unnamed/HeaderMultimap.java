package unnamed;

import java.util.Collections;
import java.util.List;

/** Header values per name, in insertion order; map holds name -> unmodifiable List of values. */
public final class HeaderMultimap {
    public final CompactMap map;

    HeaderMultimap(CompactMap map) {
        this.map = map;
    }

    public List get(String name) {
        List values = (List) map.get(name);
        return values == null ? Collections.emptyList() : values;
    }
}
