/*
 * Holds what focus and metering work from: camera properties, a region strategy, AF, AE and AWB
 * region limits, and the supported modes.
 */
package unnamed;

import java.util.List;

public class FocusMeteringControl {
    public CameraProperties properties;
    public Strategy regionStrategy;
    public RequestControl requestControl;
    public UseCaseThreads threads;
    public ZoomCompat zoomCompat;
    public Integer maxAfRegions;
    public Integer maxAeRegions;
    public Integer maxAwbRegions;
    public int[] capabilities;
    public List aeModes;
    public List afModes;
}
