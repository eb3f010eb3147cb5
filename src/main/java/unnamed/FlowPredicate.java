package unnamed;

/** Decides whether collection continues with value. */
public interface FlowPredicate {
    boolean test(Object value);
}
