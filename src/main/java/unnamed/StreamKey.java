package unnamed;

/** Names one adaptation set of a manifest: the period's index and the set's index in that period. */
public class StreamKey {
    public final int periodIndex;
    public final int groupIndex;

    public StreamKey(int periodIndex, int groupIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
    }
}
