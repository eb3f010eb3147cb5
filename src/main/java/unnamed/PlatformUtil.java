package unnamed;

import android.media.AudioFormat;

public final class PlatformUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /** Lowest API level at which the encoding may be offloaded; never below 31, the offload query's level. */
    public static int minSdkForEncoding(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_OPUS:
                return 33;
            case AudioFormat.ENCODING_DTS_UHD_P1:
                return 34;
            default:
                return 31;
        }
    }

    /** The output channel mask for a channel count, or 0 when the count is unsupported. */
    public static int channelMaskFor(int channelCount) {
        switch (channelCount) {
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 2: return AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default: return 0;
        }
    }
}
