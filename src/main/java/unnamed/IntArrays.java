package unnamed;

/**
 * Searches an int array linearly for a value; an empty array yields false.
 */
public final class IntArrays {
    public static boolean contains(int value, int[] array) {
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
