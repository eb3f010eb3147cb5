package unnamed;

public class HlsPeriod {
    public PeriodCallback callback;
    // One pending preparation per wrapper; the last finishPreparation builds the track groups.
    public int pendingPrepareCount;
    public StreamWrapper[] streamWrappers;
    public TrackGroupList trackGroups;

    public HlsPeriod(StreamWrapper[] streamWrappers, PeriodCallback callback) {
        this.streamWrappers = streamWrappers;
        this.callback = callback;
        this.pendingPrepareCount = streamWrappers.length;
    }
}
