/*
 * Turns each load lifecycle call into one named event (started, completed, canceled or error) and
 * hands it to every registered listener in list order. Listeners receive only the LoadInfo, data
 * type, error and canceled-or-fatal flag; the track and timing arguments of loadStarted go no
 * further.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Forwards load events to its listeners. */
public class LoadEventDispatcher {
    public interface Listener {
        void onLoadEvent(String event, LoadInfo info, int dataType, IOException error, boolean wasCanceledOrFatal);
    }

    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch iterates; each dispatch
     * sees the list as it stood when iteration began.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void loadStarted(LoadInfo info, int dataType, int trackType, Object trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, int retryCount) {
        dispatch("started", info, dataType, null, false);
    }

    public void loadCompleted(LoadInfo info, int dataType) {
        dispatch("completed", info, dataType, null, false);
    }

    public void loadCanceled(LoadInfo info, int dataType) {
        // A cancellation is always flagged as canceled-or-fatal, whereas started and completed
        // never are.
        dispatch("canceled", info, dataType, null, true);
    }

    public void loadError(LoadInfo info, int dataType, IOException error, boolean wasCanceledOrFatal) {
        dispatch("error", info, dataType, error, wasCanceledOrFatal);
    }

    private void dispatch(String event, LoadInfo info, int dataType, IOException error, boolean wasCanceledOrFatal) {
        for (Listener listener : listeners) {
            listener.onLoadEvent(event, info, dataType, error, wasCanceledOrFatal);
        }
    }
}
