/*
 * Describes one load attempt: the request, the URI and headers actually used, when it happened,
 * how long it has run and how many bytes have arrived.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public class LoadInfo {
    public DataRequest request;
    public Uri uri;
    public Map headers;
    public long elapsedRealtimeMs;
    public long loadDurationMs;
    public long bytesLoaded;

    /** A first attempt: nothing has been read yet. */
    public LoadInfo(DataRequest request, long elapsedRealtimeMs) {
        // Reuses the request's own URI with an empty, immutable header map; request must be
        // non-null because its uri is read here.
        this(request, request.uri, Collections.emptyMap(), elapsedRealtimeMs, 0, 0);
    }

    public LoadInfo(DataRequest request, Uri uri, Map headers, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.request = request;
        this.uri = uri;
        this.headers = headers;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
