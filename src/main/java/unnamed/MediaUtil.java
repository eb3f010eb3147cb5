/*
 * Media helpers: a device description built once from Build fields, and an xs:dateTime parser that
 * folds the matched date, time, optional fraction and optional zone into epoch milliseconds.
 */
package unnamed;

import android.os.Build;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaUtil {
    public static final String deviceDescription = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d{4})-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)(?:\\.(\\d+))?(?:[Zz]|([+-])(\\d\\d):?(\\d\\d))?");

    /** An xs:dateTime in milliseconds since the epoch; no zone means UTC. */
    public static long parseXsDateTime(String value) throws ParseFailure {
        Matcher m = XS_DATE_TIME.matcher(value.trim());
        if (!m.matches()) {
            throw new ParseFailure("Invalid date/time format: " + value);
        }
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear also zeroes the milliseconds field, so the fraction added below is the only
        // sub-second part.
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        long timeMs = calendar.getTimeInMillis();
        if (m.group(7) != null) {
            // The fraction is padded, then cut to three digits: ".5" gives 500 ms, and ".123456"
            // gives 123.
            timeMs += Integer.parseInt((m.group(7) + "00").substring(0, 3));
        }
        if (m.group(8) != null) {
            long offsetMs = (Integer.parseInt(m.group(9)) * 60L + Integer.parseInt(m.group(10))) * 60000L;
            // Subtracting the offset turns local time into UTC: +01:30 subtracts 5,400,000 ms,
            // while -01:30 adds it.
            timeMs -= "-".equals(m.group(8)) ? -offsetMs : offsetMs;
        }
        return timeMs;
    }
}
