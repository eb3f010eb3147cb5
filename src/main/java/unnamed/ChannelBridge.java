package unnamed;

import java.util.function.Function;

/**
 * One end of a message channel. handler stands for the other side: it receives each message and
 * returns the reply. converter turns frames into what the channel carries.
 */
public class ChannelBridge {
    public Object converter;
    public Function<Object, Object> handler;

    public void send(Object message, KindedDelegate reply) {
        reply.reply(handler.apply(message));
    }
}
