/*
 * Forwards each call to android.util.Log at its level, with every tag prefixed so the app's lines
 * can be filtered by one prefix.
 */
package common.util;

import android.util.Log;

/**
 * android.util.Log with the app's tag prefix.
 */
public class Logger {

    public static final String TAG = "VideoSlideshow";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * For example, tag Home gives VideoSlideshow:Home. String.valueOf logs a null message as the
     * text null.
     */
    public static void log(String tag, String message) {
        Log.d(TAG + ":" + tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(TAG + ":" + tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(TAG + ":" + tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(TAG + ":" + tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(TAG + ":" + tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(TAG + ":" + tag, String.valueOf(message));
    }
}
