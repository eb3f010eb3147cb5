package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the current DataState; starts at StateMarkers.INITIAL. */
public class AtomicState extends AtomicReference<Object> {
    public AtomicState() {
        super(StateMarkers.INITIAL);
    }
}
