package unnamed;

import java.util.ArrayList;

public final class RtspMessages {
    /** RTSP method names by method code; code 0 is unset. */
    public static final String[] METHOD_NAMES = {null, "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS",
            "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    static String methodName(int method) {
        if (method <= 0 || method >= METHOD_NAMES.length) {
            throw new IllegalArgumentException("Unknown RTSP method: " + method);
        }
        return METHOD_NAMES[method];
    }

    /** Request line, one "Name: value" line per header value, an empty line, then the body. */
    public static MessageLines serializeRequest(RtspRequestData request) {
        ArrayList<String> lines = new ArrayList<>();
        lines.add(methodName(request.method) + " " + request.uri + " RTSP/1.0");
        HeaderMultimap headers = request.headers.values;
        for (Object name : headers.map.keySet()) {
            for (Object value : headers.get((String) name)) {
                lines.add(name + ": " + value);
            }
        }
        lines.add("");
        lines.add(request.body);
        return new MessageLines(lines);
    }
}
