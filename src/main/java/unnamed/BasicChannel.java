package unnamed;

// A basic message channel: its name and codec (a Parser).
public class BasicChannel {
    public Object codec;
    public String channelName;
}
