package unnamed;

import java.util.ArrayList;
import java.util.List;

// Keeps the error listeners of requests still running.
public final class Tracker {
    public final List<ErrorListener> pending = new ArrayList<>();
    public int completed;

    // Stops tracking the listener; a release with ok set counts as a completion. False when it was
    // not tracked.
    public boolean release(ErrorListener listener, boolean ok) {
        synchronized (pending) {
            if (!pending.remove(listener)) {
                return false;
            }
            if (ok) {
                completed++;
            }
            return true;
        }
    }
}
