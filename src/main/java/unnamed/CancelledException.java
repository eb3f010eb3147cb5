/*
 * A CancellationException subtype with no members, so CancellationException handlers also catch
 * it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public class CancelledException extends CancellationException {
}
