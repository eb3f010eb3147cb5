package unnamed;

// What onListen receives; an EventSink is one.
public interface EventSinkFactory {
}
