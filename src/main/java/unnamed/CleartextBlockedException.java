package unnamed;

import java.io.IOException;

/** Cleartext HTTP is not permitted for the host; retrying cannot help. */
public class CleartextBlockedException extends IOException {
}
