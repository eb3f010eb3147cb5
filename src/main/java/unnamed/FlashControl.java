/*
 * Holds the fields flash control shares; FlashObserver writes Integer events into state.value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class FlashControl {
    public RequestControl requestControl;
    public UseCaseThreads threads;
    public boolean externalFlashSupported;
    public ValueWrapper state;
    public AtomicInteger pendingMode;
}
