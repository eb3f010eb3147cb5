package unnamed;

// A scoped binding: instance stays UNINITIALIZED until delegate first makes it.
public class Binding {
    public static final Object UNINITIALIZED = new Object();
    public Object instance;
    public Factory delegate;
}
