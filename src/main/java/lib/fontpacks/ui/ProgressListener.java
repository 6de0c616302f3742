/*
 * DownloadTask calls this from its worker thread, so each update is posted to the UI thread. The
 * progress dialog is read again there and skipped when it is null.
 */
package lib.fontpacks.ui;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * Download progress (percent) onto the progress dialog.
 */
public class ProgressListener {
    public final FontsManagerActivity activity;

    public ProgressListener(FontsManagerActivity activity) {
        this.activity = activity;
    }

    public void onProgress(int percent) {
        activity.runOnUiThread(() -> {
            if (FontsManagerActivity.getProgressDialog(activity) != null) {
                FontsManagerActivity.getProgressDialog(activity).setProgress(percent);
            }
        });
    }
}
