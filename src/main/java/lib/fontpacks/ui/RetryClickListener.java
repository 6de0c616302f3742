/*
 * Holds a zip path, URL and MD5 and passes them to startDownload unchanged, so a retry targets the
 * same file and checksum it was given; the dialog and the button are ignored.
 */
package lib.fontpacks.ui;

import android.content.DialogInterface;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * "Yes" on the download error dialog downloads the pack again.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
    public final FontsManagerActivity activity;
    public final String zipPath;
    public final String downloadUrl;
    public final String md5Code;

    public RetryClickListener(FontsManagerActivity activity, String zipPath, String downloadUrl, String md5Code) {
        this.activity = activity;
        this.zipPath = zipPath;
        this.downloadUrl = downloadUrl;
        this.md5Code = md5Code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FontsManagerActivity.startDownload(activity, zipPath, downloadUrl, md5Code);
    }
}
