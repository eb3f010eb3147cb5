package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Parses a UTC timing response into milliseconds since the epoch. */
public interface ResponseParser {
    long parse(InputStream in) throws IOException;
}
