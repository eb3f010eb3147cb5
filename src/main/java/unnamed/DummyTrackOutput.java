package unnamed;

// Stands in for a track nobody reads: it takes nothing and keeps nothing.
public class DummyTrackOutput implements TrackOutput {
}
