package unnamed;

import android.util.Size;

/** A frame of a given size and info over a source image (an ImageFrame or a platform Image). */
public class TaggedImageFrame implements ImageFrame {
    public final Object image;
    public final Size size;
    public final ImageInfoHolder info;

    public TaggedImageFrame(Object image, Size size, ImageInfoHolder info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ImageInfoHolder getInfo() {
        return info;
    }
}
