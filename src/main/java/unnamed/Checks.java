/*
 * Throws on failed preconditions: a bare IllegalArgumentException, or an IllegalStateException
 * naming the module type when the module is null.
 */
package unnamed;

public final class Checks {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> void requireSet(T module, Class<T> type) {
        if (module == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
