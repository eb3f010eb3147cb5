package unnamed;

// Kind 29 is a link of a toString list; kind 3 answers a basic message, with link the PluginHolder
// that received it and value its Result.
public final class Node implements ResultSink {
    public final int kind;
    public Object link;
    public Object value;

    public Node(int kind) {
        this.kind = kind;
    }

    // Encodes the answer with the channel's codec and sends it back.
    @Override
    public void reply(Object answer) {
        Parser codec = (Parser) ((BasicChannel) ((PluginHolder) link).extra).codec;
        ((Result) value).reply(codec.encode(answer));
    }
}
