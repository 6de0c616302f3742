package lib.fontpacks.ui;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The download failed or its MD5 does not match: the error dialog offers a retry.
 */
public class ShowErrorRunnable implements Runnable {
    public final FontsManagerActivity activity;

    public ShowErrorRunnable(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FontsManagerActivity.getProgressDialog(activity).dismiss();
        FontsManagerActivity.showDownloadErrorDialog(activity, FontsManagerActivity.getZipPath(activity),
                FontsManagerActivity.getDownloadUrl(activity), FontsManagerActivity.getMd5Code(activity));
    }
}
