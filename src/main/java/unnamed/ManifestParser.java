/*
 * Parses the manifest at a URI from the given input; it may throw IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface ManifestParser {
    Object resolveMedia(Uri uri, LoadInput input) throws IOException;
}
