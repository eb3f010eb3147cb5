package unnamed;

/**
 * Kind 10 is an audio processor chain (items are the AudioStages in order, first the silence
 * trimmer, second the speed changer). As a keyboard responder chain, items must be a real
 * KeyboardResponder[] whose element 0 is a KeyEventResponder.
 */
public final class ChainHolder {
    public static final ChainHolder SHARED = new ChainHolder(0);

    public final int kind;
    public Object[] items;
    public Object first;
    public Object second;

    public ChainHolder(int kind) {
        this.kind = kind;
    }
}
