package unnamed;

import java.util.Collections;
import java.util.Map;

public class ParameterMonitor {
    /** The default parameters: none. */
    public static final Map DEFAULT = Collections.emptyMap();

    public GraphProcessor processor;
    public CameraMetadata metadata;
    public ParameterState state;
    public GraphListeners listeners;
}
