package unnamed;

/** A stream use case value: 1 is preview, 3 is video record. */
public class StreamUseCase {
    public long value;

    public static boolean matches(long a, long b) {
        return a == b;
    }
}
