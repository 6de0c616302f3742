package common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainThreadPoster {

    /** Called once heavy work has finished. */
    public interface LoadCallback {
        void onLoaded();
    }

    /** Receives the result of some work. */
    public interface Callback<T> {
        void onResult(T result);
    }

    private static MainThreadPoster instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadPoster getInstance() {
        if (instance == null) instance = new MainThreadPoster();
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
