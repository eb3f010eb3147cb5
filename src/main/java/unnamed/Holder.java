package unnamed;

public final class Holder {
    public final int kind;
    public Object primary;
    // The Tracker that releases a finished request's listener.
    public Object owner;

    public Holder(int kind) {
        this.kind = kind;
    }
}
