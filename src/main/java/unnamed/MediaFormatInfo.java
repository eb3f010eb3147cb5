/*
 * Audio format fields; sample rate and channel count default to -1 while unset.
 */
package unnamed;

public final class MediaFormatInfo {
    public int sampleRate = -1;
    public String sampleMimeType;
    public String codecs;
    public int channelCount = -1;
}
