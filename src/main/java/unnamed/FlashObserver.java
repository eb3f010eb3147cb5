package unnamed;

/** Copies a flash state event (an Integer) into its control's state. */
public class FlashObserver {
    public FlashControl control;

    public void onEvent(Object event) {
        if (event instanceof Integer) {
            control.state.value = event;
        }
    }
}
