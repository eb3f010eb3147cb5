package unnamed;

/**
 * A frame that exposes its width, its height and an ImageInfoHolder carrying its metadata.
 */
public interface ImageFrame {
    int getWidth();

    int getHeight();

    ImageInfoHolder getInfo();
}
