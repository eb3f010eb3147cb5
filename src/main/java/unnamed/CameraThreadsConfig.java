/*
 * Holds the executor for camera threads, which callers set directly.
 */
package unnamed;

import java.util.concurrent.Executor;

public class CameraThreadsConfig {
    public Executor executor;
}
