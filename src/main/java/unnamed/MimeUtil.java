/*
 * Maps audio MIME types to android.media.AudioFormat encoding constants with a string switch; AAC
 * is narrowed further by the object type in the codecs string.
 */
package unnamed;

import android.media.AudioFormat;

public final class MimeUtil {
    /** The AudioFormat encoding of a MIME type (AAC by its codecs profile), or 0 when there is none. */
    public static int encodingOf(String mimeType, String codecs) {
        // Required because switching on a null String throws NullPointerException.
        if (mimeType == null) {
            return 0;
        }
        switch (mimeType) {
            case "audio/mpeg": return AudioFormat.ENCODING_MP3;
            case "audio/mp4a-latm": return aacEncoding(codecs);
            case "audio/ac3": return AudioFormat.ENCODING_AC3;
            case "audio/eac3": return AudioFormat.ENCODING_E_AC3;
            case "audio/eac3-joc": return AudioFormat.ENCODING_E_AC3_JOC;
            case "audio/ac4": return AudioFormat.ENCODING_AC4;
            case "audio/vnd.dts": return AudioFormat.ENCODING_DTS;
            case "audio/vnd.dts.hd": return AudioFormat.ENCODING_DTS_HD;
            case "audio/true-hd": return AudioFormat.ENCODING_DOLBY_TRUEHD;
            case "audio/opus": return AudioFormat.ENCODING_OPUS;
            default: return 0;
        }
    }

    // codecs like "mp4a.40.2": the last number is the MPEG-4 audio object type.
    private static int aacEncoding(String codecs) {
        // The prefix check also keeps substring(8) below in range, because "mp4a.40." is exactly
        // eight characters.
        if (codecs == null || !codecs.startsWith("mp4a.40.")) {
            return 0;
        }
        // Matching is exact on the rest of the string: "mp4a.40.2" gives AAC LC, but "mp4a.40.02"
        // or "mp4a.40.2.1" gives 0.
        switch (codecs.substring(8)) {
            case "2": return AudioFormat.ENCODING_AAC_LC;
            case "5": return AudioFormat.ENCODING_AAC_HE_V1;
            case "29": return AudioFormat.ENCODING_AAC_HE_V2;
            case "23": return AudioFormat.ENCODING_AAC_ELD;
            case "42": return AudioFormat.ENCODING_AAC_XHE;
            default: return 0;
        }
    }
}
