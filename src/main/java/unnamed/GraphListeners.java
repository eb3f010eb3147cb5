package unnamed;

import java.util.List;

/** Fans request events out to every listener in listeners. */
public class GraphListeners implements GraphRequestListener {
    public List listeners;

    @Override
    public void onComplete(Object frame) {
        for (Object listener : listeners) {
            ((GraphRequestListener) listener).onComplete(frame);
        }
    }
}
