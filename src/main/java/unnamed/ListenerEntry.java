/*
 * One ListenerRegistry registration: the id and sink that completeAll delivers to, and the
 * listener it fires.
 */
package unnamed;

public final class ListenerEntry {
    public int id;
    public Listener2 listener;
    public Sink sink;
}
