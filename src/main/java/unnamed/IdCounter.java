package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** A shared id source: UPDATER.incrementAndGet(counter) hands out the next id. */
public class IdCounter {
    public static final AtomicIntegerFieldUpdater<IdCounter> UPDATER = AtomicIntegerFieldUpdater.newUpdater(IdCounter.class, "value");

    public volatile int value;
}
