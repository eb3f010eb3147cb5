package unnamed;

import java.io.InputStream;
import java.util.concurrent.Callable;

/** What to read: opener opens a fresh stream for each attempt. */
public class ReadRequest {
    public Callable<? extends InputStream> opener;
}
