package unnamed;

/** Writes serialized messages to the RTSP connection; the client's transport implements it. */
public interface RtspMessageSender {
    void send(MessageLines lines);
}
