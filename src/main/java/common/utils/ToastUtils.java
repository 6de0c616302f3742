/*
 * Shows short or chosen-length toasts on the application context that init stores, so callers need
 * no Context. showToast and showFor only forward to show.
 */
package common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from anywhere, on the app context set by the Application.
 */
public class ToastUtils {

    /**
     * Null until init runs; every toast needs it set first.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(int resId, int duration) {
        Toast.makeText(appContext, resId, duration).show();
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showFor(int resId, int duration) {
        show(resId, duration);
    }
}
