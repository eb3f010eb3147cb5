package unnamed;

/** Receives request events of a camera graph. */
public interface GraphRequestListener {
    /** A frame of a request has completed. */
    default void onComplete(Object frame) {
    }
}
