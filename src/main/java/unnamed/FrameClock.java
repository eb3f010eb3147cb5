package unnamed;

/**
 * Declares no fields or methods, so it serves only as a type.
 */
public class FrameClock {
}
