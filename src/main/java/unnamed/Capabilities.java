package unnamed;

public final class Capabilities {
    // Each argument is a flag value in its own bits (format support in the low bits), so they are OR'ed.
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareSupport;
    }
}
