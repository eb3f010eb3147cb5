package unnamed;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/** Tracks the keys held down (scan code to key code): added on down, removed on up; it handles no event itself. */
public class KeyEventResponder implements KeyboardResponder {
    public final Map<Long, Long> pressedKeys = new HashMap<>();

    @Override
    public void dispatchKeyEvent(KeyEvent event, KeyEventCallback callback) {
        long scanCode = event.getScanCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressedKeys.put(scanCode, (long) event.getKeyCode());
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            pressedKeys.remove(scanCode);
        }
        callback.onKeyEventHandled(false);
    }
}
