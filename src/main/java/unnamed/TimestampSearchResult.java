package unnamed;

/** Result of one seek window: type 0 found, -1 window too late, -2 window too early, -3 nothing in range. */
public final class TimestampSearchResult {
    public static final TimestampSearchResult NOT_FOUND = new TimestampSearchResult(-9223372036854775807L, -3, -1L);

    public final long timeUs;
    public final int type;
    public final long position;

    public TimestampSearchResult(long timeUs, int type, long position) {
        this.timeUs = timeUs;
        this.type = type;
        this.position = position;
    }
}
