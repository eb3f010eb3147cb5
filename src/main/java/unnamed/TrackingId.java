package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Each new TrackingId takes the next id, so later ids are greater. */
public final class TrackingId {
    private static final AtomicLong lastId = new AtomicLong();
    public long id = lastId.incrementAndGet();
}
