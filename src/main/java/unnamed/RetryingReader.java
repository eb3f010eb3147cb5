package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a request's stream whole; attempts counts the reads tried. */
public class RetryingReader {
    public int attempts;

    public static Object readAll(RetryingReader reader, ReadRequest request) throws Exception {
        reader.attempts++;
        try (InputStream in = request.opener.call()) {
            return in.readAllBytes();
        }
    }

    /** Only an I/O failure is worth another read; a missing file or any other error is not. */
    public static boolean shouldRetry(RetryingReader reader, String methodName, Object extra, Exception error) {
        boolean retry = error instanceof IOException && !(error instanceof FileNotFoundException);
        if (retry) {
            LogUtil.warn("RetryingReader", methodName + " failed after " + reader.attempts + " attempt(s), retrying", error);
        }
        return retry;
    }
}
