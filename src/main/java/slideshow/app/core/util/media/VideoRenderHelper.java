package slideshow.app.core.util.media;

import android.content.Context;

/**
 * Keeps the media job that is running in this process (trim, video to MP3, join), so that a screen
 * can stop it without holding the job itself.
 */
public class VideoRenderHelper {
    private static Thread running;

    /**
     * Starts the worker of a media job and remembers it as the running one.
     */
    public static synchronized void start(Thread worker) {
        running = worker;
        worker.start();
    }

    /**
     * Stops the running job, if any. A stopped job deletes its partial output and reports nothing.
     */
    public static synchronized void stopRendering(Context context) {
        if (running != null) {
            running.interrupt();
            running = null;
        }
    }

    /**
     * True when the calling worker was stopped.
     */
    public static boolean isStopped() {
        return Thread.currentThread().isInterrupted();
    }
}
