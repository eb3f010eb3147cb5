package unnamed;

import kotlin.Lazy;

/** The pipe-level dispatcher, global scope and camera executor (a Lazy of Executor). */
public class Threads {
    public DispatcherContext dispatcherContext;
    public CameraScope globalScope;
    public Lazy cameraExecutor;
}
