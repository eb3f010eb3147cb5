package unnamed;

import java.util.List;

/** The lines of one serialized RTSP message; toString gives the wire text (CRLF line ends). */
public final class MessageLines {
    public final List<String> lines;

    MessageLines(List<String> lines) {
        this.lines = lines;
    }

    @Override
    public String toString() {
        return String.join("\r\n", lines);
    }
}
