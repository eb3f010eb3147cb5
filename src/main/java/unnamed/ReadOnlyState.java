package unnamed;

/** A read-only view of source. */
public class ReadOnlyState {
    public MutableStateHolder source;

    public Object getValue() {
        return source.flow.getValue();
    }
}
