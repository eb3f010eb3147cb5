// Stand-in for the WebRTC library's org.webrtc.AudioTrackSink: only the type this project passes along.
package org.webrtc;

public interface AudioTrackSink {
}
