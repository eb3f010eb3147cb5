package unnamed;

// A decoded method call (method name and arguments from Call).
public class MethodCall extends Call {
}
