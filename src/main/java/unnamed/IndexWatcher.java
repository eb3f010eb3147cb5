package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Reloads for the current index when a finished load was for another one. */
public class IndexWatcher {
    // The index a load was started for, taken when it finishes.
    public final AtomicReference pendingIndex = new AtomicReference();
    public int index;
    public Runnable reload;

    public int currentIndex() {
        return index;
    }

    public void refresh() {
        reload.run();
    }
}
