package unnamed;

/** Lazy zoom states: kind 0 the zoom ratio (1 clamped to the bounds), kind 1 its linear zoom in [0, 1]. */
public class ZoomInit implements Supplier {
    public final int kind;
    public ZoomControl control;

    public ZoomInit(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        float min = control.minZoom;
        float max = control.maxZoom;
        float ratio = Math.max(min, Math.min(max, 1f));
        if (kind == 0) {
            return new ValueWrapper(ratio);
        }
        return new ValueWrapper(max > min ? (ratio - min) / (max - min) : 0f);
    }
}
