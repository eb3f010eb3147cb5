package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Rethrows an IOException unchecked, wrapped in UncheckedIOException with the original as its
 * cause.
 */
public final class IoFailures {
    public static void rethrow(IOException e) {
        throw new UncheckedIOException(e);
    }
}
