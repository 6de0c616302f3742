// Stand-in for the downloader library (PRDownloader-like API over HttpURLConnection): downloads a
// URL to dir/fileName on a worker thread; pause, resume and cancel by id; callbacks on the main thread.
package app.download;

import app.download.request.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static final Map<Integer, DownloadTask> TASKS = new ConcurrentHashMap<>();

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    /** UNKNOWN for ids never started, or whose download has ended (completed, failed or cancelled). */
    public static DownloadStatus getStatus(int downloadId) {
        DownloadTask task = TASKS.get(downloadId);
        return task != null ? task.getStatus() : DownloadStatus.UNKNOWN;
    }

    public static void pause(int downloadId) {
        DownloadTask task = TASKS.get(downloadId);
        if (task != null) {
            task.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadTask task = TASKS.get(downloadId);
        if (task != null) {
            task.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadTask task = TASKS.get(downloadId);
        if (task != null) {
            task.cancel();
        }
    }

    public static void register(DownloadTask task) {
        TASKS.put(task.getId(), task);
    }

    public static void unregister(DownloadTask task) {
        TASKS.remove(task.getId());
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadTask build() {
            return new DownloadTask(url, dirPath, fileName);
        }
    }
}
