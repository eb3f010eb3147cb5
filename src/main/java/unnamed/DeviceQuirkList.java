package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list of quirk instances. quirks() is the device-wide list; CameraQuirks reports it for each camera. */
public class DeviceQuirkList {
    private static final DeviceQuirkList DEVICE = new DeviceQuirkList();

    /** The detected quirks. Nothing in this project detects any, so the defaults apply until one is added. */
    public final List<Object> entries = new CopyOnWriteArrayList<>();

    public static DeviceQuirkList quirks() {
        return DEVICE;
    }

    public <T> T get(Class<T> type) {
        for (Object quirk : entries) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }

    public boolean contains(Class<?> type) {
        return get(type) != null;
    }
}
