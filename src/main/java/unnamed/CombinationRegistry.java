package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The surface-combination resolver of each camera, read under lock. */
public class CombinationRegistry {
    public final Map<String, SurfaceCombinationResolver> byCameraId = new HashMap<>();
    public final Object lock = new Object();
}
