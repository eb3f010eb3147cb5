package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ManifestPeriod {
    public long startMs;
    // One TrackFormat per AdaptationSet, holding its mimeType.
    public List adaptationSets = new ArrayList();
}
