package unnamed;

/**
 * Carries one int mode, fixed at construction and never changed.
 */
public final class FrameReleaseInfo {
    public final int mode;

    public FrameReleaseInfo(int mode) {
        this.mode = mode;
    }
}
