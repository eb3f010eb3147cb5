package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.util.function.Consumer;

/**
 * The RTSP client state the request holder reads. Its transport sets sender, userAgent and, once a
 * session exists, sessionId; response handling removes answered CSeqs from pendingRequests.
 */
public class RtspClientImpl {
    public String userAgent;
    public RtspAuthInfo authInfo;
    public RtspUserInfo userInfo;
    public String sessionId;
    public SparseArray<RtspRequestData> pendingRequests = new SparseArray<>();
    public RtspMessageSender sender;
    public Consumer<RtspPlaybackError> errorListener;

    public static void dispatchError(RtspClientImpl client, RtspPlaybackError error) {
        if (client.errorListener != null) {
            client.errorListener.accept(error);
        } else {
            Log.w("RtspClient", "RTSP request error", error);
        }
    }
}
