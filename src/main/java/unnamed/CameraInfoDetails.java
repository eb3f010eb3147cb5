package unnamed;

import android.graphics.Rect;
import android.util.Size;
import java.util.List;

public interface CameraInfoDetails {
    String getCameraId();

    /** The sensor's active array; throws NullPointerException when the camera does not report it. */
    Rect getSensorRect();

    /** The output sizes the camera supports for an image format. */
    List<Size> getSupportedResolutions(int format);
}
