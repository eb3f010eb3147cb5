/*
 * An enum with the single constant INITIAL.
 */
package unnamed;

public enum GraphLoopState {
    INITIAL
}
