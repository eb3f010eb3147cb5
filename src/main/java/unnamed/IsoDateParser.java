/*
 * Turns a response into epoch milliseconds, reading only up to the first line break and ignoring
 * the rest of the stream.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

/** An ISO 8601 date-time with offset on the first line of the response. */
public class IsoDateParser implements ResponseParser {
    @Override
    public long parse(InputStream in) throws IOException {
        String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
        try {
            // trim tolerates surrounding spaces, and the offset in the text sets the instant, so a
            // Z offset and an equal +00:00 offset give the same milliseconds.
            return OffsetDateTime.parse(line.trim()).toInstant().toEpochMilli();
        } catch (DateTimeParseException | NullPointerException e) {
            throw new ParseFailure("Bad ISO 8601 time: " + line, e);
        }
    }
}
