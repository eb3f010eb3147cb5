/*
 * Every map and list except inputs starts empty, and flags starts as a new GraphFlags, so only
 * cameraId and inputs begin null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Per-graph configuration: streamSharingGroups is a list of lists of StreamConfig. */
public class GraphConfig {
    public String cameraId;
    public int sessionMode;
    public int sessionTemplate;
    /**
     * Collections.emptyMap and emptyList are immutable, so callers must replace these fields
     * rather than add entries to the defaults.
     */
    public Map defaultParameters = Collections.emptyMap();
    public Map requiredParameters = Collections.emptyMap();
    public GraphFlags flags = new GraphFlags();
    public Collection defaultListeners = Collections.emptyList();
    public List streamSharingGroups = Collections.emptyList();
    public List streams = Collections.emptyList();
    public ArrayList inputs;
}
