/*
 * An empty final type with no state; its instances can be told apart only by identity.
 */
package unnamed;

public final class NullSentinel {
}
