/*
 * Adapts a bound GraphLoop's suspend process method to a Kotlin two-argument function taking the
 * command list and a continuation.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to the suspend function receiver.process(List). */
public class CommandProcessorRef extends FunctionReferenceImpl implements Function2 {
    public CommandProcessorRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object commands, Object continuation) {
        // The continuation is passed straight through, and whatever process returns, including a
        // suspension marker, is returned unchanged.
        return ((GraphLoop) getBoundReceiver()).process((List) commands, (Continuation) continuation);
    }
}
