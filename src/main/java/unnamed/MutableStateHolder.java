package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class MutableStateHolder {
    /** Stands for a null value in the state. */
    public static final Object NULL = new Object();

    public final MutableStateFlow<Object> flow;

    public MutableStateHolder(Object initial) {
        flow = StateFlowKt.MutableStateFlow(initial);
    }
}
