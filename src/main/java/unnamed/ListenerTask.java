package unnamed;

/**
 * Kind 11: registered on an image reader core; tells the listener in secondary that an image is
 * ready and hands it the reader in primary (the adapter), so images are taken through it.
 */
public class ListenerTask implements ImageAvailableListener {
    public final int kind;
    public Object primary;
    public Object secondary;

    public ListenerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void onImageAvailable(ImageReaderSource reader) {
        ((ImageAvailableListener) secondary).onImageAvailable((ImageReaderSource) primary);
    }
}
