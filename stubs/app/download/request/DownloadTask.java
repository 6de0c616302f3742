// Stand-in for the downloader library: one download. The file is written as fileName.temp and
// renamed when complete; a resume continues from the bytes already written (HTTP Range).
package app.download.request;

import android.os.Handler;
import android.os.Looper;

import app.download.DownloadCallback;
import app.download.DownloadError;
import app.download.DownloadManager;
import app.download.DownloadProgress;
import app.download.DownloadStatus;
import app.download.OnCancelListener;
import app.download.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int id = NEXT_ID.getAndIncrement();
    private final String url;
    private final File file;
    private final File tempFile;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private DownloadCallback callback;
    private final Object fileLock = new Object();
    private volatile DownloadStatus status = DownloadStatus.QUEUED;
    private volatile boolean cancelled;
    /** Raised by each pause: a worker started before it stops, so one worker writes the file at a time. */
    private volatile int generation;

    public DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.tempFile = new File(dirPath, fileName + ".temp");
    }

    public DownloadTask setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadTask setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(DownloadCallback callback) {
        this.callback = callback;
        DownloadManager.register(this);
        int gen = generation;
        WORKERS.execute(() -> run(gen));
        return id;
    }

    public int getId() {
        return id;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public synchronized void pause() {
        if (status == DownloadStatus.RUNNING || status == DownloadStatus.QUEUED) {
            status = DownloadStatus.PAUSED;
            generation++;
        }
    }

    public synchronized void resume() {
        if (status == DownloadStatus.PAUSED) {
            status = DownloadStatus.QUEUED;
            int gen = generation;
            WORKERS.execute(() -> run(gen));
        }
    }

    public synchronized void cancel() {
        cancelled = true;
        if (status == DownloadStatus.PAUSED) {
            finishCancelled();
        }
    }

    private void run(int gen) {
        synchronized (fileLock) {
            download(gen);
        }
    }

    private void download(int gen) {
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            if (cancelled) {
                finishCancelled();
                return;
            }
            status = DownloadStatus.RUNNING;
        }
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            long done = tempFile.exists() ? tempFile.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail("HTTP " + code);
                return;
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : length + done;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    DownloadProgress progress = new DownloadProgress(done, total);
                    if (onProgressListener != null) {
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                    if (cancelled) {
                        out.close();
                        finishCancelled();
                        return;
                    }
                    if (gen != generation) {
                        return;
                    }
                }
            }
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                fail("cannot write " + file);
                return;
            }
            DownloadManager.unregister(this);
            mainHandler.post(() -> callback.onDownloadComplete());
        } catch (IOException e) {
            fail(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(String message) {
        DownloadManager.unregister(this);
        status = DownloadStatus.UNKNOWN;
        mainHandler.post(() -> callback.onDownloadError(new DownloadError(message)));
    }

    private synchronized void finishCancelled() {
        if (status == DownloadStatus.UNKNOWN) {
            return;
        }
        DownloadManager.unregister(this);
        status = DownloadStatus.UNKNOWN;
        tempFile.delete();
        if (onCancelListener != null) {
            mainHandler.post(() -> onCancelListener.onCancel());
        }
    }
}
