package unnamed;

import java.util.List;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class Tor {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A channel; bit 2 of mask means overflow is left at its default, SUSPEND. */
    public static Channel channel(int capacity, Object overflow, TargetRunnable onUndelivered, int mask) {
        BufferOverflow policy = (mask & 2) != 0 ? BufferOverflow.SUSPEND : (BufferOverflow) overflow;
        return ChannelKt.Channel(capacity, policy, onUndelivered);
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static ProfileProvider createProfileProvider(String cameraId, CameraQuirks quirks) {
        ProfileProvider profiles = new ProfileProvider();
        profiles.cameraId = cameraId;
        profiles.quirks = quirks;
        return profiles;
    }
}
