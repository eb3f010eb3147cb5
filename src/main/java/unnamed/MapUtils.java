package unnamed;

public final class MapUtils {
    /** A hash capacity that holds expectedSize entries without a resize. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1f) : Integer.MAX_VALUE;
    }

    public static ImmutableStreamMap newBuilder() {
        return new ImmutableStreamMap();
    }
}
