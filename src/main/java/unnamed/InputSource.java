package unnamed;

/** The input a seek reads from, positioned absolutely. */
public interface InputSource {
    long getPosition();

    long getLength();

    void readFully(byte[] target, int offset, int length);
}
