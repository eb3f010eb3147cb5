/*
 * Parses a whole response body into a long time value; the kind number is stored, but parse does
 * not read it.
 */
package unnamed;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Kind 23: the whole response is one xs:dateTime. */
public class IndexedParser implements ResponseParser {
    public final int kind;

    public IndexedParser(int kind) {
        this.kind = kind;
    }

    @Override
    public long parse(InputStream in) throws IOException {
        // ByteStreams.toByteArray reads to the end of the stream, so the entire body is decoded as
        // UTF-8 before parsing.
        return MediaUtil.parseXsDateTime(new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8));
    }
}
