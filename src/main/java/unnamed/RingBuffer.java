package unnamed;

import java.util.ArrayDeque;

/** Keeps the newest capacity items; an older one pushed out goes to onDiscard. */
public class RingBuffer {
    public final int capacity;
    public final DiscardCallback onDiscard;
    public final ArrayDeque<Object> items = new ArrayDeque<>();

    public RingBuffer(int capacity, DiscardCallback onDiscard) {
        this.capacity = capacity;
        this.onDiscard = onDiscard;
    }

    public synchronized void add(Object item) {
        items.addLast(item);
        if (items.size() > capacity) {
            onDiscard.discard(items.removeFirst());
        }
    }
}
