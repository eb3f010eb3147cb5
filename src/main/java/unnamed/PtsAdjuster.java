package unnamed;

/**
 * Maps 33-bit 90 kHz timestamps to microseconds on the stream timeline: each value is unwrapped to
 * the wrap period closest to the previous one, converted, then offsetUs is added.
 */
public class PtsAdjuster {
    static final long WRAP = 1L << 33;
    public final long offsetUs;
    long lastPts = -1;

    public PtsAdjuster(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    public long adjust(long pcr) {
        long pts = pcr;
        if (lastPts >= 0) {
            long below = pcr + WRAP * ((lastPts + WRAP / 2) / WRAP - 1);
            long above = below + WRAP;
            pts = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        lastPts = pts;
        return pts * 100 / 9 + offsetUs;
    }
}
