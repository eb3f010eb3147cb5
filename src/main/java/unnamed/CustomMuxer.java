package unnamed;

import android.media.MediaFormat;

import java.io.IOException;
import java.util.ArrayList;

/** The project's own muxer: it checks tracks and state and hands each entry to its SampleSink. */
public class CustomMuxer {
    public boolean started;
    public boolean released;
    public SampleSink sink;
    final ArrayList<MediaFormat> tracks = new ArrayList<>();

    public CustomMuxer(SampleSink sink) {
        this.sink = sink;
    }

    int addTrack(MediaFormat format) {
        if (started || released) {
            throw new IllegalStateException("Tracks must be added before start");
        }
        tracks.add(format);
        sink.write(format);
        return tracks.size() - 1;
    }

    void writeSample(SampleWrite sample) {
        if (!started || released) {
            throw new IllegalStateException("Muxer is not started");
        }
        if (sample.track < 0 || sample.track >= tracks.size()) {
            throw new IllegalArgumentException("Unknown track index: " + sample.track);
        }
        sink.write(sample);
    }

    /** Completes the output once; released is set first, so a failed close is not retried. */
    public void finish() throws IOException {
        if (released) {
            return;
        }
        released = true;
        sink.close();
    }
}
