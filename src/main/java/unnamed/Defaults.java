package unnamed;

import java.util.Collections;
import java.util.List;

public final class Defaults {
    // Audio formats used when a spec names none: 2 is 16-bit PCM.
    public static final List<Integer> FORMATS = Collections.singletonList(2);
}
