package unnamed;

import android.net.Uri;

/** method is an index into RtspMessages.METHOD_NAMES (1 = ANNOUNCE ... 12 = TEARDOWN). */
public final class RtspRequestData {
    public Uri uri;
    public int method;
    public RequestHeaders headers;
    public String body;
}
