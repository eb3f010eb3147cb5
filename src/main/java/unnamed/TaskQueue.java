package unnamed;

/** A first-in first-out list of pending tasks. */
public class TaskQueue extends java.util.LinkedList<Object> {
}
