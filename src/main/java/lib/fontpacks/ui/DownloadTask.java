/*
 * Each execute() call starts a new thread. The thread reports 0, fetches the activity's stored URL
 * with a new OkHttpClient, writes the body to the zip path, reports 100 and passes the file to
 * verifyAndUnzip. A failed response, an empty body, a failed write or an IOException falls through
 * to the error dialog on the UI thread.
 */
package lib.fontpacks.ui;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * Downloads the chosen pack zip on a worker thread, then checks and unzips it.
 */
public class DownloadTask {
    public final FontsManagerActivity activity;
    public final ProgressListener progress;

    public DownloadTask(FontsManagerActivity activity, ProgressListener progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public void execute() {
        new Thread(this::run).start();
    }

    public void run() {
        progress.onProgress(0);
        Request request = new Request.Builder().url(FontsManagerActivity.getDownloadUrl(activity)).build();
        // try-with-resources closes the response and its body on every path, including the early
        // return after a successful unzip hand-off.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null
                    && FontsManagerActivity.downloadFile(activity, FontsManagerActivity.getZipPath(activity), response.body())) {
                progress.onProgress(100);
                FontsManagerActivity.verifyAndUnzip(activity, new File(FontsManagerActivity.getZipPath(activity)),
                        FontsManagerActivity.getMd5Code(activity));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted to the UI thread because ShowErrorRunnable closes the progress dialog and opens a
        // new dialog.
        activity.runOnUiThread(new ShowErrorRunnable(activity));
    }
}
