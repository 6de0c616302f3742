package lib.fontpacks.ui;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The pack is unzipped into the font folder: it leaves the list and the text editor is told to reload.
 */
public class UnzipSuccess implements Runnable {
    public final FontsManagerActivity activity;

    public UnzipSuccess(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FontsManagerActivity.getProgressDialog(activity).dismiss();
        FontsManagerActivity.showDownloadSuccess(activity);
        FontsManagerActivity.sendReloadBroadcast(activity);
        FontsManagerActivity.removeAdapterItem(activity, FontsManagerActivity.getMd5Code(activity));
    }
}
