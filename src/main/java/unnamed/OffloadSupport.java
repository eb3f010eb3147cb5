/*
 * Offload capability flags, all false by default; UNSUPPORTED is a shared instance that starts
 * with every flag false.
 */
package unnamed;

public final class OffloadSupport {
    public static final OffloadSupport UNSUPPORTED = new OffloadSupport();

    public boolean isFormatSupported;
    public boolean isGaplessSupported;
    public boolean isSpeedChangeSupported;
}
