/*
 * Holds a set of listener objects and the factory used to create callbacks.
 */
package unnamed;

import java.util.HashSet;

public final class OffloadRegistry {
    public HashSet<Object> listeners;
    public SimpleFactory callbackFactory;
}
