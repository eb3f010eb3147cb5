/*
 * Collects request headers in insertion order, where repeating a name appends another value under
 * it; build then copies them into an immutable multimap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Header names are kept exactly as given: resendRequest and sendRequest compare them by equals. */
public final class HeadersBuilder {
    final LinkedHashMap<String, ArrayList<String>> headers = new LinkedHashMap<>();

    public HeadersBuilder(int cSeq, String userAgent, String sessionId) {
        add("CSeq", String.valueOf(cSeq));
        add("User-Agent", userAgent);
        // Session is added only when an id is given, so a request made without one carries just
        // CSeq and User-Agent.
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeadersBuilder add(String name, String value) {
        // computeIfAbsent keeps a name at its first position; adding "Accept" twice yields one
        // entry with two values, in order.
        headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        return this;
    }

    public RequestHeaders build() {
        FlexibleHolder map = new FlexibleHolder(headers.size());
        for (Map.Entry<String, ArrayList<String>> entry : headers.entrySet()) {
            // Each value list is copied before wrapping, so later add calls on this builder leave
            // an already built RequestHeaders unchanged.
            map.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
        }
        return new RequestHeaders(new HeaderMultimap(map.build(true)));
    }
}
