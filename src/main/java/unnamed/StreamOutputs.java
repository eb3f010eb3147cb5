package unnamed;

/** The outputs of one stream: its OutputConfig. */
public class StreamOutputs {
    public final OutputConfig config;

    public StreamOutputs(OutputConfig config) {
        this.config = config;
    }
}
