package unnamed;

public final class Freon {
    public static CoroutineCtx plus(CoroutineCtx first, CoroutineCtx second) {
        return first.plus(second);
    }

    public static SharedEventFlow sharedFlow(int replay, int extraBuffer, OverflowPolicy overflow) {
        return new SharedEventFlow(replay, extraBuffer, overflow);
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
