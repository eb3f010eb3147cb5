package unnamed;

import java.io.IOException;

/** A load failed with an unexpected, non-I/O cause; retrying cannot help. */
public class UnexpectedLoadException extends IOException {
    public UnexpectedLoadException(Throwable cause) {
        super(cause);
    }
}
