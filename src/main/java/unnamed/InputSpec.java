package unnamed;

/**
 * Carries one mutable int format.
 */
public class InputSpec {
    public int format;
}
