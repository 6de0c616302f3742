/*
 * Checks TimeFormatter.formatTime, which turns seconds into mm:ss, or h:mm:ss from one hour up,
 * and shows negatives as zero.
 */
package slideshow.app.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void formatsMinutesAndSecondsWithLeadingZeros() {
        assertEquals("00:00", TimeFormatter.formatTime(0));
        assertEquals("01:15", TimeFormatter.formatTime(75));
        assertEquals("59:59", TimeFormatter.formatTime(3599));
    }

    @Test
    public void anHourOrMoreShowsHours() {
        // 3725 s is 1 hour, 2 minutes and 5 seconds; the hour is not padded, unlike the minutes.
        assertEquals("1:02:05", TimeFormatter.formatTime(3725));
    }

    @Test
    public void negativeSecondsShowAsZero() {
        assertEquals("00:00", TimeFormatter.formatTime(-3));
    }
}
