package unnamed;

import android.media.AudioRecord;

import java.nio.ByteBuffer;

/** The microphone stream: PCM read from the platform's AudioRecord, stamped when read. */
public class MicrophoneStream extends AudioStreamSource {
    public final AudioRecord audioRecord;

    public MicrophoneStream(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    @Override
    public void start() throws StreamStartException {
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            throw new StreamStartException("Unable to start recording: " + e.getMessage());
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            throw new StreamStartException("The AudioRecord is not recording.");
        }
        super.start();
    }

    /** AudioRecord writes at the buffer's position and leaves it there; an error gives a size below 0. */
    @Override
    public PacketInfo read(ByteBuffer buffer) {
        return new PacketInfo(audioRecord.read(buffer, buffer.remaining()), System.nanoTime());
    }
}
