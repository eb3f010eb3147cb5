package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;
import java.net.Socket;
import java.util.function.Consumer;

/**
 * The RTSP client state the request holder reads. open sets sender when the connection opens; the
 * caller sets userAgent and, once a session exists, sessionId; response handling removes answered
 * CSeqs from pendingRequests.
 */
public class RtspClientImpl {
    public String userAgent;
    public RtspAuthInfo authInfo;
    public RtspUserInfo userInfo;
    public String sessionId;
    public SparseArray<RtspRequestData> pendingRequests = new SparseArray<>();
    public RtspMessageSender sender;
    public Consumer<RtspPlaybackError> errorListener;

    /** Called when the connection opens: requests go out on its output stream from then on. */
    public void open(Socket connection) throws IOException {
        sender = new RtspStreamSender(connection.getOutputStream());
    }

    public static void dispatchError(RtspClientImpl client, RtspPlaybackError error) {
        if (client.errorListener != null) {
            client.errorListener.accept(error);
        } else {
            Log.w("RtspClient", "RTSP request error", error);
        }
    }
}
