package unnamed;

/** Kind 16: watches a submitted encoder input buffer's completion for its kind-17 owner. */
public class CallbackBridge implements FutureListener {
    public final int kind;
    public Object owner;

    public CallbackBridge(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object value) {
        // The buffer is done; nothing more to do.
    }

    @Override
    public void onError(Throwable th) {
        // A cancel is expected; any other failure of the buffer is an encoder error.
        if (!(th instanceof CancelledException)) {
            ((Encoder) ((PluginCallbackHandler) owner).target).handleError(0, th.getMessage(), th);
        }
    }
}
