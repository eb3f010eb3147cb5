package unnamed;

public final class TrackingId {
    public long id;
}
