package unnamed;

/** Seeks one window of input for a timestamp; writeNullPacket resets what the last seek read. */
public interface TimestampSearcher {
    TimestampSearchResult seek(InputSource input, long targetTimeUs);

    void writeNullPacket();
}
