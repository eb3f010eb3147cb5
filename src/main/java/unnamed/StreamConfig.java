package unnamed;

import java.util.List;

/** Compared by identity: the same instance is one stream. */
public class StreamConfig {
    public List outputs;
}
