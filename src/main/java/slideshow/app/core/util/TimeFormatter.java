package slideshow.app.core.util;

import java.util.Locale;

public class TimeFormatter {

    /** Whole seconds as "mm:ss"; an hour or more as "h:mm:ss". Negative values count as 0. */
    public static String formatTime(int seconds) {
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

}
