// Stand-in for CameraX camera-core's LargeJpegImageQuirk (obfuscated members `a` and `e()`): only the
// members this project calls. Devices whose JPEG output carries a large padding after the image.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LargeJpegImageQuirk {
    /** Affected Samsung models, upper case; filled by whoever knows the device list. */
    public static final Set<String> a = new HashSet<>();
    /** Affected models of other brands, upper case. */
    public static final Set<String> b = new HashSet<>();

    /** Whether the device is in the affected non-Samsung group. */
    public static boolean e() {
        return !"Samsung".equalsIgnoreCase(Build.BRAND) && b.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
