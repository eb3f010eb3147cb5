package unnamed;

/** Receives the reply message that ResultDispatcher builds. */
public interface ResultSink {
    void reply(Object message);
}
