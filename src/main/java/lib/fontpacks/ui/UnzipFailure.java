/*
 * Runs on the UI thread when unpacking fails. It closes the progress dialog, then opens the error
 * dialog with the activity's current zip path, URL and MD5, the same steps ShowErrorRunnable takes
 * after a download failure.
 */
package lib.fontpacks.ui;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The zip could not be unpacked: the error dialog offers a retry.
 */
public class UnzipFailure implements Runnable {
    public final FontsManagerActivity activity;

    public UnzipFailure(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FontsManagerActivity.getProgressDialog(activity).dismiss();
        FontsManagerActivity.showDownloadErrorDialog(activity, FontsManagerActivity.getZipPath(activity),
                FontsManagerActivity.getDownloadUrl(activity), FontsManagerActivity.getMd5Code(activity));
    }
}
