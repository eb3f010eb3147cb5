package unnamed;

import android.graphics.Rect;

/**
 * The camera's zoom control. Its bounds come from zoomCompat, to which the request methods are handed
 * on; the zoom-role subclass overrides all of them.
 */
public class ZoomControl implements ZoomCompat {
    public ZoomCompat zoomCompat;
    public float minZoom;
    public float maxZoom;
    public LazyWrapper zoomState;
    public LazyWrapper linearZoomState;

    public ZoomControl() {
    }

    @Override
    public float getMinZoom() {
        return minZoom;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    public PendingResult setZoomRatio(float zoomRatio, RequestControl control) {
        return ((ZoomControl) zoomCompat).setZoomRatio(zoomRatio, control);
    }

    public PendingResult applyOverrides(RequestControl control) {
        return ((ZoomControl) zoomCompat).applyOverrides(control);
    }

    public Rect getSensorActiveArraySize() {
        return ((ZoomControl) zoomCompat).getSensorActiveArraySize();
    }
}
