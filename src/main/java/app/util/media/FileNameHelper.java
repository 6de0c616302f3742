/*
 * Builds timestamps for output file names. Locale.US keeps the digits ASCII, and the fixed-width
 * pattern makes names sort in time order.
 */
package app.util.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameHelper {

    /** A file-name-safe local timestamp, yyyyMMdd_HHmmss. */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }
}
