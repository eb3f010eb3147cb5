/*
 * Adapts the finalizer of a bound GraphLoop to a Kotlin one-argument function, casting the
 * argument to a List.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to receiver.finalizeUnprocessedCommands(List). */
public class CommandFinalizerRef extends FunctionReferenceImpl implements Function1 {
    public CommandFinalizerRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        // Only arity, receiver, owner, name, signature and flags reach the base; unused and kind
        // are dropped.
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object commands) {
        ((GraphLoop) getBoundReceiver()).finalizeUnprocessedCommands((List) commands);
        // Returns Unit because a Kotlin function must return a value.
        return Unit.INSTANCE;
    }
}
