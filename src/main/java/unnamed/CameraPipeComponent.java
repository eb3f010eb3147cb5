/*
 * The pipe's providers are wired in one static call. create makes the component, points its holder
 * back at it and assigns each provider field. All providers except the camera manager one are
 * wrapped in DoubleCheckProvider.wrap. The threads, pipe-state and devices lambdas read sibling
 * providers through the pipe's fields when they run, not when they are created. They therefore
 * rely on create having assigned every field before any get() is made.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import kotlin.LazyKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

/** The pipe-level component: one object per provider, shared by every graph of the pipe. */
public class CameraPipeComponent implements SessionLink {
    public Supplier threadsProvider;
    public Supplier frameClockProvider;
    public Supplier quirkRegistryProvider;
    public Supplier errorListenerProvider;
    public Supplier backendsProvider;
    public Supplier surfaceRegistryProvider;
    public Supplier coordinatorProvider;
    public Supplier errorHandlerProvider;
    public CameraManagerProvider cameraManagerProvider;
    public Supplier surfaceManagerRegistryProvider;
    public Supplier pipeConfigProvider;
    public Supplier pipeStateProvider;
    public Supplier backendConfigProvider;
    public Supplier devicesProvider;
    /** Its component is this pipe, the session link the stream graph checks for. */
    public ComponentHolder componentHolder;

    /** Builds the pipe for the app context; coroutine failures go to errorListener, which must be non-null. */
    public static CameraPipeComponent create(Context context, ErrorListener errorListener) {
        CameraPipeComponent pipe = new CameraPipeComponent();
        pipe.componentHolder = new ComponentHolder();
        // Closes the loop so that devices built later reach this pipe through the holder.
        pipe.componentHolder.component = pipe;
        // Left unwrapped: each get() asks the context for the manager again.
        pipe.cameraManagerProvider = new CameraManagerProvider(context);
        pipe.errorListenerProvider = DoubleCheckProvider.wrap(() -> errorListener);
        // The handler forwards to the same listener that errorListenerProvider returns.
        pipe.errorHandlerProvider = DoubleCheckProvider.wrap(() -> {
            CameraErrorHandler handler = new CameraErrorHandler();
            handler.listener = errorListener;
            return handler;
        });
        pipe.threadsProvider = DoubleCheckProvider.wrap(() -> {
            // The default coroutine dispatcher, viewed as an executor, backs both the dispatcher
            // context and the lazy camera executor.
            Executor executor = ExecutorsKt.asExecutor(Dispatchers.getDefault());
            Threads threads = new Threads();
            threads.dispatcherContext = Preconditions.asDispatcher(executor);
            // The global scope combines a ParentJob built from the error handler with the
            // dispatcher context; this is how errorListener receives coroutine failures.
            threads.globalScope = (CameraScope) Scopes.scopeOf(new ParentJob(pipe.errorHandlerProvider.get()).plus(threads.dispatcherContext));
            // An already-initialized Lazy holding the same executor.
            threads.cameraExecutor = LazyKt.lazyOf(executor);
            return threads;
        });
        pipe.frameClockProvider = DoubleCheckProvider.wrap(FrameClock::new);
        pipe.quirkRegistryProvider = DoubleCheckProvider.wrap(DeviceQuirkRegistry::new);
        pipe.backendsProvider = DoubleCheckProvider.wrap(CameraBackends::new);
        pipe.surfaceRegistryProvider = DoubleCheckProvider.wrap(SurfaceRegistry::new);
        pipe.coordinatorProvider = DoubleCheckProvider.wrap(CameraCoordinator::new);
        pipe.surfaceManagerRegistryProvider = DoubleCheckProvider.wrap(CameraSurfaceRegistry::new);
        pipe.pipeConfigProvider = DoubleCheckProvider.wrap(PipeConfig::new);
        pipe.backendConfigProvider = DoubleCheckProvider.wrap(CameraBackendConfig::new);
        pipe.pipeStateProvider = DoubleCheckProvider.wrap(() -> {
            CameraPipeState state = new CameraPipeState();
            // The pipe state's backend is whatever the backends provider returns.
            state.backend = pipe.backendsProvider.get();
            return state;
        });
        pipe.devicesProvider = DoubleCheckProvider.wrap(() -> {
            CameraDevicesImpl devices = new CameraDevicesImpl();
            devices.componentHolder = pipe.componentHolder;
            // The metadata cache reads cameras through the same camera manager provider.
            devices.metadataCache = new MetadataCache(pipe.cameraManagerProvider);
            return devices;
        });
        return pipe;
    }
}
