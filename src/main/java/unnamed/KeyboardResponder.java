/*
 * Contract for handling a key event and reporting back through the given KeyEventCallback.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyboardResponder {
    void dispatchKeyEvent(KeyEvent event, KeyEventCallback callback);
}
