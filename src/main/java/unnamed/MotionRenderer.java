/*
 * A renderer identified by track type, holding an input buffer and scratch space that are assigned
 * after construction.
 */
package unnamed;

public class MotionRenderer implements MediaRenderer {
    public final int trackType;
    public DecoderBuffer inputBuffer;
    public ByteScratch scratch;

    public MotionRenderer(int trackType) {
        this.trackType = trackType;
    }
}
