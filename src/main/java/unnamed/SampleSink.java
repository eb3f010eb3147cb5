package unnamed;

import java.io.IOException;

/**
 * The output of a CustomMuxer. write receives, in order, a MediaFormat per added track, an
 * OrientationEntry, and a SampleWrite per sample (its buffer is only valid during the call).
 * close is called once when the muxer finishes.
 */
public interface SampleSink {
    void write(Object entry);

    void close() throws IOException;
}
