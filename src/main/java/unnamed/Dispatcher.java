package unnamed;

// Handles a decoded basic message; the answer goes to reply.reply(...).
public interface Dispatcher {
    void dispatch(Object message, Node reply);
}
