package unnamed;

import org.webrtc.AudioTrackSink;

public interface AudioTrackAdapter {
    String id();

    void addSink2(AudioTrackSink sink);

    void removeSink2(AudioTrackSink sink);
}
