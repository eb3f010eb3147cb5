package unnamed;

/** Kind 0: constructor not accessible; 1: interface or abstract class; 2: no usable constructor. */
public final class ErrorConstructor implements InstanceFactory {
    public final int kind;
    public String message;

    public ErrorConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new IllegalStateException(message);
    }
}
