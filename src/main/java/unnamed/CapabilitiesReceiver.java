package unnamed;

import android.content.Context;

/** listener is the kind-11 adapter createRenderers builds; the receiver never calls back into it. */
public final class CapabilitiesReceiver {
    public Context context;
    public MediaCameraAdapter listener;
    public Object routedDevice;
    public CallbackRelay receiverRelay;
    public ClockSource clock;
}
