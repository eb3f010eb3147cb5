/*
 * An AudioStage implementation that declares no members of its own.
 */
package unnamed;

public class ChannelMapper implements AudioStage {
}
