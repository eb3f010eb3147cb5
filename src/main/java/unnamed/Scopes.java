package unnamed;

import java.util.Collections;
import java.util.List;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class Scopes {
    /** A scope over the context; like CoroutineScope(context) it gets a job when the context has none. */
    public static ScopeImpl scopeOf(CoroutineCtx context) {
        CoroutineContext withJob = CoroutineScopeKt.CoroutineScope(context.toContext()).getCoroutineContext();
        return new ScopeImpl(() -> withJob);
    }

    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    /** The camera features the low-light control can use: its capability list. */
    public static int[] featuresOf(CameraProperties properties) {
        return MetadataCompanion.capabilities(properties.metadata);
    }
}
