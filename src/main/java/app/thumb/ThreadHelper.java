package app.thumb;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs work on the main thread.
 */
public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs r on the main thread after delayMs; id tags the posted work.
     */
    public static void post(String id, Runnable r, long delayMs) {
        MAIN.postAtTime(r, id, SystemClock.uptimeMillis() + delayMs);
    }
}
