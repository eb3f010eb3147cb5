/*
 * Checked exception carrying a message and the underlying cause of a muxer failure.
 */
package unnamed;

public class MuxerException extends Exception {
    public MuxerException(String message, Throwable cause) {
        super(message, cause);
    }
}
