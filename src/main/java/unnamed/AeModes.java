package unnamed;

import java.util.Arrays;
import java.util.List;

public final class AeModes {
    /** The CONTROL_AE_MODE values OFF (0) to ON_LOW_LIGHT_BOOST_BRIGHTNESS_PRIORITY (6). */
    public static final List ALL = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
}
