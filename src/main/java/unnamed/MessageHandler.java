/*
 * Receives a binary message and answers it through the given Result.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, Result reply);
}
