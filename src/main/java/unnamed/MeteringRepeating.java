/*
 * Holds the metering surface, fixed at construction, plus mutable camera properties, display info,
 * a size and a lock object.
 */
package unnamed;

import android.util.Size;

public class MeteringRepeating {
    public final MeteringSurface surface;
    public CameraProperties properties;
    public DisplayInfoManager displayInfo;
    public Size size;
    public Object lock;

    public MeteringRepeating(MeteringSurface surface) {
        this.surface = surface;
    }
}
