package editor.remote.config;

import android.os.Handler;
import android.os.Looper;

/**
 * The timeout side of each Remote Config race: runs the task on the main thread after a fixed
 * delay, so a config answer that comes first wins.
 */
public class TaskExecutor {
    public static final long TIMEOUT_MS = 3000L;

    private static TaskExecutor instance;

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, TIMEOUT_MS);
    }
}
