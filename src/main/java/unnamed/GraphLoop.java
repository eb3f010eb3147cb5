package unnamed;

import android.util.Log;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Runs the graph commands (Runnables) handed in by its ProcessingQueue, in order. */
public class GraphLoop {
    public CameraContext cameraContext;
    public Map defaults;
    public Map required;
    public List listeners;
    public CameraScope globalScope;
    public ScopeImpl loopScope;
    public ProcessingQueue queue;
    public Object lock;
    public Map currentParameters;
    public AtomicFlag running;
    public Map current3A;
    public Map pendingKeys;
    public Map appliedRequired;
    public List allListeners;
    private volatile boolean processingEnabled = true;

    /** Queues a command; false once the queue is closed. */
    public boolean submit(Runnable command) {
        return queue.emit(command);
    }

    public void setProcessingEnabled(boolean enabled) {
        processingEnabled = enabled;
        if (enabled) {
            queue.tryProcess();
        }
    }

    /** Runs and removes commands in order. While processing is disabled they stay pending. */
    public Object process(List commands, Continuation continuation) {
        while (processingEnabled && !commands.isEmpty()) {
            ((Runnable) commands.remove(0)).run();
        }
        return Unit.INSTANCE;
    }

    public void finalizeUnprocessedCommands(List commands) {
        if (!commands.isEmpty()) {
            Log.w("CXCP", this + " dropped " + commands.size() + " unprocessed commands");
        }
    }
}
