/*
 * Pairs a camera2 StreamConfigurationMap with an OutputSizeCorrector; both are fixed at
 * construction and exposed as public fields.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

public class OutputSizesCompat {
    public final StreamConfigurationMap map;
    public final OutputSizeCorrector corrector;

    public OutputSizesCompat(StreamConfigurationMap map, OutputSizeCorrector corrector) {
        this.map = map;
        this.corrector = corrector;
    }
}
