package unnamed;

/** Kind 1: answers a method call on its channel, encoded with the channel's codec. */
public class Reply implements MethodResult {
    public final int kind;
    public Object handler;
    public Result result;

    public Reply(int kind) {
        this.kind = kind;
    }

    private Codec2 codec() {
        return ((Channel) ((PluginHolder) handler).extra).codec;
    }

    public void success(Object value) {
        result.reply(codec().encodeSuccess(value));
    }

    public void error(String code, String message, Object details) {
        result.reply(codec().encodeErrorEnvelope(code, message, details));
    }

    // An empty reply tells the caller that the method is not implemented.
    public void notImplemented() {
        result.reply(null);
    }
}
