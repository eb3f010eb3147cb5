package unnamed;

// A stream's listen/cancel callbacks; onListen gets the sink that events are sent to.
public interface EventStreamHandler {
    void onListen(Object args, EventSinkFactory sink);

    void onCancel(Object args);
}
