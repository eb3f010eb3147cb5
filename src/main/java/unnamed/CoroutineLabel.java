/*
 * Wraps a CoroutineName so that it can be combined with other CoroutineCtx elements through plus.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;

/** Names the coroutines of a context. */
public class CoroutineLabel implements CoroutineCtx {
    public final CoroutineName name;

    public CoroutineLabel(String name) {
        this.name = new CoroutineName(name);
    }

    @Override
    public CoroutineContext toContext() {
        // A CoroutineName is itself a context element, so it serves as the whole context.
        return name;
    }
}
