/*
 * Copies the camera info's supported resolutions for the config's input format into a new list and
 * sorts that copy, so the list the info returned stays unchanged.
 */
package unnamed;

import android.util.Size;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Orders a config's candidate sizes: sensor aspect ratio first (when known), then larger first. */
public class OutputSizesSorter {
    public final CameraInfoDetails info;
    public final Size sensorSize;

    public OutputSizesSorter(CameraInfoDetails info, Size sensorSize) {
        this.info = info;
        this.sensorSize = sensorSize;
    }

    public List<Size> getSortedSizes(UseCaseSettings config) {
        List<Size> sizes = new ArrayList<>(info.getSupportedResolutions(config.getInputFormat()));
        // Area is negated in long arithmetic, so larger sizes sort first with no int overflow;
        // 4000x3000 gets the key -12,000,000.
        Comparator<Size> byArea = Comparator.comparingLong(s -> -(long) s.getWidth() * s.getHeight());
        sizes.sort(Comparator.<Size>comparingInt(s -> matchesSensor(s) ? 0 : 1).thenComparing(byArea));
        return sizes;
    }

    private boolean matchesSensor(Size size) {
        // Aspect ratios within 0.01 count as matching: 1920x1080 (1.7778) matches a 4000x2250
        // sensor, while a 4:3 size (1.3333) does not.
        return sensorSize != null
                && Math.abs((double) size.getWidth() / size.getHeight() - (double) sensorSize.getWidth() / sensorSize.getHeight()) < 0.01;
    }
}
