package unnamed;

public interface ImageAvailableListener {
    /** Called when reader has an image to acquire. */
    void onImageAvailable(ImageReaderSource reader);
}
