package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class is the silent stream: read fills the buffer's remaining bytes with zeros, stamped
 * with the current time. Microphone streams override start and read. read writes at the buffer's
 * position and leaves the position where it was.
 */
public class AudioStreamSource {
    public final AtomicBoolean released = new AtomicBoolean();

    public void start() throws StreamStartException {
        released.set(false);
    }

    public PacketInfo read(ByteBuffer buffer) {
        int size = buffer.remaining();
        int position = buffer.position();
        for (int i = 0; i < size; i++) {
            buffer.put(position + i, (byte) 0);
        }
        return new PacketInfo(size, System.nanoTime());
    }

    public static final class PacketInfo {
        public final int sizeInBytes;
        public final long timestampNs;

        public PacketInfo(int sizeInBytes, long timestampNs) {
            this.sizeInBytes = sizeInBytes;
            this.timestampNs = timestampNs;
        }
    }
}
