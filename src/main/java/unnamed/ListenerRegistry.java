package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listeners with a result sink, kept in observers by listener (kind 26: the camera state registry,
 * whose state cell is state). Subclasses may keep their entries elsewhere and override all three.
 */
public class ListenerRegistry {
    public final int kind;
    public ValueWrapper state;
    public Map observers;

    public ListenerRegistry() {
        this(0);
    }

    public ListenerRegistry(int kind) {
        this.kind = kind;
    }

    public void addEntry(int id, Listener2 listener, Sink sink) {
        ListenerEntry entry = new ListenerEntry();
        entry.id = id;
        entry.listener = listener;
        entry.sink = sink;
        synchronized (observers) {
            observers.put(listener, entry);
        }
    }

    /** Fires the listener if it is registered; entries are kept. */
    public void dispatchTo(Listener2 listener) {
        boolean registered;
        synchronized (observers) {
            registered = observers.containsKey(listener);
        }
        if (registered) {
            listener.fire();
        }
    }

    /** Delivers a null result to each entry's sink, fires its listener, and forgets all entries. */
    public void completeAll() {
        List<ListenerEntry> entries;
        synchronized (observers) {
            entries = new ArrayList<>(observers.values());
            observers.clear();
        }
        for (ListenerEntry entry : entries) {
            entry.sink.deliver(entry.id, null);
            entry.listener.fire();
        }
    }
}
