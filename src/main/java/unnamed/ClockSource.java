/*
 * SYSTEM is the single shared clock; DEFAULT is an alias for the same instance.
 */
package unnamed;

public final class ClockSource {
    public static final ClockSource SYSTEM = new ClockSource();
    public static final ClockSource DEFAULT = SYSTEM;
}
