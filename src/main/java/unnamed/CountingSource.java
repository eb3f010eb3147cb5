/*
 * Opens file and HTTP(S) URIs for a load and records what the load read. open stores the URI
 * before checking its scheme, so lastOpenedUri names even an unsupported or failed URI. The
 * returned stream adds every byte read to bytesLoaded. bytesLoaded keeps growing across opens and
 * is never reset here. lastResponseHeaders changes only on a successful HTTP(S) open.
 */
package unnamed;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** What a load read: the URI opened last, its response headers and the bytes read. */
public class CountingSource implements LoadInput {
    public Uri lastOpenedUri;
    public Map lastResponseHeaders = Collections.emptyMap();
    public long bytesLoaded;

    /** Opens a file: or http(s): Uri; what is read from the stream is counted in bytesLoaded. */
    public InputStream open(Uri uri) throws IOException {
        lastOpenedUri = uri;
        InputStream in;
        // The scheme is compared case-sensitively; any other scheme, or a null one, falls through
        // to the IOException.
        if ("file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            in = connection.getInputStream();
            // Headers are read only after getInputStream succeeds, so a failed request keeps the
            // previous headers.
            lastResponseHeaders = connection.getHeaderFields();
        } else {
            throw new IOException("Unsupported scheme: " + uri);
        }
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                // read() returns -1 at end of stream, which adds nothing to bytesLoaded.
                bytesLoaded += b < 0 ? 0 : 1;
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int count = super.read(buffer, offset, length);
                // The array read returns -1 at end of stream; max clamps that to 0, so a 4-byte
                // read adds 4 and the end adds 0.
                bytesLoaded += Math.max(count, 0);
                return count;
            }
        };
    }
}
