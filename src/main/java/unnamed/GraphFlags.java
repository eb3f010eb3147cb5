/*
 * Creates frame-skip settings with each flags object, so frameSkip never starts null.
 */
package unnamed;

public class GraphFlags {
    public FrameSkipSettings frameSkip = new FrameSkipSettings();
}
