/*
 * Keeps capture sequences in insertion order, alongside a lock object that callers set.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaptureSequenceTracker {
    public Object lock;
    public final Map sequences = new LinkedHashMap();
}
