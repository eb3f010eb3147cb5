package unnamed;

import java.nio.ByteBuffer;

// The method codec of a Channel.
public interface Codec2 {
    // Throws on a malformed call.
    MethodCall decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    // The reply to a handler that threw.
    ByteBuffer encodeError(String message, String stackTrace);
}
