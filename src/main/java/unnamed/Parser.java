package unnamed;

import java.nio.ByteBuffer;

// The message codec of a BasicChannel.
public interface Parser {
    Object decode(ByteBuffer message);

    ByteBuffer encode(Object message);
}
