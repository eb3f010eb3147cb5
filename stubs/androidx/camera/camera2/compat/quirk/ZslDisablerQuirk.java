// Stand-in for the CameraX camera2 library's ZslDisablerQuirk: only a marker class, present in a quirk list when the quirk applies.
package androidx.camera.camera2.compat.quirk;

public class ZslDisablerQuirk {
}
