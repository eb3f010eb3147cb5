package unnamed;

import java.nio.ByteBuffer;

// The answer path of a binary message; null means an empty reply.
public interface Result {
    void reply(ByteBuffer reply);
}
