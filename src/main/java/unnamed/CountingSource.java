package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

/** What a load read: the URI opened last, its response headers and the bytes read. */
public class CountingSource {
    public Uri lastOpenedUri;
    public Map lastResponseHeaders = Collections.emptyMap();
    public long bytesLoaded;
}
