package unnamed;

/** The rotation in degrees, written to a CustomMuxer's sink by setOrientation. */
public final class OrientationEntry {
    public final int orientation;

    public OrientationEntry(int orientation) {
        this.orientation = orientation;
    }
}
