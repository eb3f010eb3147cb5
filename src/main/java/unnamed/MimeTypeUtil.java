/*
 * Compares the top-level type before the slash, or the whole string if there is no slash;
 * "image/png" gives true.
 */
package unnamed;

public final class MimeTypeUtil {
    public static boolean isImage(String mimeType) {
        int slash = mimeType.indexOf('/');
        return "image".equals(slash == -1 ? mimeType : mimeType.substring(0, slash));
    }
}
