/*
 * Holds one camera's properties, adapters, quirks and size data in public fields that callers set
 * and read directly.
 */
package unnamed;

public class CameraInfoImpl {
    public CameraProperties properties;
    public CameraConfig config;
    public CameraStateAdapter stateAdapter;
    public CameraControlAdapter controlAdapter;
    public CameraQuirks quirks;
    public ProfileProvider profiles;
    public OutputSizesCompat outputSizes;
    public LazyWrapper supportedFpsRanges;
}
