package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

/**
 * The real reader under the image-reader role, over a platform ImageReader. Each acquired image
 * comes back as a frame of its size and timestamp with no tags; the platform Image is kept in the
 * frame's image field. The platform reader has no rotation, so the owner sets rotationDegrees.
 */
public class ImageReaderCore implements ImageReaderSource {
    public final ImageReader reader;
    public int rotationDegrees;

    public ImageReaderCore(ImageReader reader) {
        this.reader = reader;
    }

    private static ImageFrame wrap(Image image) {
        if (image == null) {
            return null;
        }
        FrameMetadata metadata = new FrameMetadata(null, TagBundle.EMPTY, image.getTimestamp());
        return new TaggedImageFrame(image, new Size(image.getWidth(), image.getHeight()), new ImageInfoHolder(metadata));
    }

    @Override
    public ImageFrame acquireNextImage() {
        return wrap(reader.acquireNextImage());
    }

    @Override
    public ImageFrame acquireLatestImage() {
        return wrap(reader.acquireLatestImage());
    }

    @Override
    public void close() {
        reader.close();
    }

    @Override
    public int getHeight() {
        return reader.getHeight();
    }

    @Override
    public int getWidth() {
        return reader.getWidth();
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public int getImageFormat() {
        return reader.getImageFormat();
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }

    @Override
    public void discard() {
        reader.discardFreeBuffers();
    }

    // The platform calls back on the current thread's looper; the listener then runs on executor.
    @Override
    public void addListener(ImageAvailableListener listener, Executor executor) {
        reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(this)), null);
    }
}
