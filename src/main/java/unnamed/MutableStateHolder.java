/*
 * Wraps a kotlinx MutableStateFlow seeded with the initial value; readers and writers share it
 * through the flow field.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class MutableStateHolder {
    public final MutableStateFlow<Object> flow;

    public MutableStateHolder(Object initial) {
        flow = StateFlowKt.MutableStateFlow(initial);
    }
}
