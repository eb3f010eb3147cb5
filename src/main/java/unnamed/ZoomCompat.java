package unnamed;

/** The zoom-ratio bounds of a camera. ZoomControl implements it, and so does its zoom-role subclass. */
public interface ZoomCompat {
    float getMinZoom();

    float getMaxZoom();

    default float minZoom() {
        return getMinZoom();
    }

    default float maxZoom() {
        return getMaxZoom();
    }
}
