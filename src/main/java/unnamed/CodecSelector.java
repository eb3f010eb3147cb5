package unnamed;

/**
 * The codec selector handed to the renderers, the text renderer's format holder (kind 19) and the
 * session factory's selector, whose default session has default options and no listener.
 */
public final class CodecSelector {
    public final int kind;

    public CodecSelector(int kind) {
        this.kind = kind;
    }

    public SessionSpec createDefaultSession() {
        return new SessionSpec(new SessionOptions(), null);
    }
}
