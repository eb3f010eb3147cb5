package unnamed;

// A method channel: its name and codec.
public class Channel {
    public Codec2 codec;
    public String channelName;
}
