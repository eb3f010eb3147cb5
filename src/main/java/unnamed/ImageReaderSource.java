package unnamed;

import android.view.Surface;
import java.util.concurrent.Executor;

/** An image reader: acquire methods return null when no image is queued. */
public interface ImageReaderSource {
    ImageFrame acquireNextImage();

    ImageFrame acquireLatestImage();

    void close();

    int getHeight();

    int getWidth();

    Surface getSurface();

    int getImageFormat();

    int getRotationDegrees();

    void discard();

    void addListener(ImageAvailableListener listener, Executor executor);
}
