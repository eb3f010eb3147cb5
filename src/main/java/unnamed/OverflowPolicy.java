package unnamed;

/** What a full flow buffer does: SUSPEND waits for room. */
public enum OverflowPolicy {
    SUSPEND
}
