package unnamed;

import java.util.List;

/** A tag waiting for the next image; only the key and the first value are attached. */
public class PendingCaptureTag {
    public String tagKey;
    public List<?> tagValues;
}
