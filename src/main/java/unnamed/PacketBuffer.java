package unnamed;

/** A byte window read from the input, with a read position and a limit. */
public final class PacketBuffer {
    public byte[] data = ByteArrays.EMPTY;
    public int limit;
    public int position;

    /** Makes room for length bytes, reallocating when data is too small. */
    public void reset(int length) {
        if (data.length < length) {
            data = new byte[length];
        }
        position = 0;
        limit = length;
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
