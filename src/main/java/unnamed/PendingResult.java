package unnamed;

/** A request waiting for its answer, which goes back through reply. */
public class PendingResult {
    public Object reply;

    public void fail(Exception e) {
        ((Reply) reply).error("error", e.getMessage(), null);
    }
}
