package unnamed;

import java.util.Collections;
import java.util.Map;

public class DeviceQuirkRegistry {
    /** Manufacturer to the set of its devices that need a quirk; none are known here. */
    public static final Map MANUFACTURER_DEVICES = Collections.emptyMap();
}
