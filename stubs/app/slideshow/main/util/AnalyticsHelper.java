// Stand-in for Firebase Analytics: records each event in the log, nothing more.
package app.slideshow.main.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.tracking.event.AdType;

public class AnalyticsHelper {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, AdType event) {
        Log.i(TAG, event.name());
    }

    public static void logEvent(Context context, AdType event, Bundle params) {
        Log.i(TAG, event.name() + " " + params);
    }
}
