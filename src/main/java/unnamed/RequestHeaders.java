package unnamed;

import java.util.List;

public final class RequestHeaders {
    public final HeaderMultimap values;

    RequestHeaders(HeaderMultimap values) {
        this.values = values;
    }

    /** The first value under name (exact case), or null. */
    public String get(String name) {
        List all = values.get(name);
        return all.isEmpty() ? null : (String) all.get(0);
    }
}
