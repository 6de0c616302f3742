/*
 * Holds the download arguments until the ad ends. onClosed and onFailed both go through start(),
 * which hides the loading indicator on every call but calls beginDownload only the first time.
 */
package lib.fontpacks.ui;

import common.utils.AdController;
import lib.ads.core.ListenerBase;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The ad shown before a pack downloads: when it ends (or cannot show) the download starts, once.
 */
public class AdCallback extends ListenerBase {
    public final FontsManagerActivity activity;
    public final String zipPath;
    public final String downloadUrl;
    public final String md5Code;

    public AdCallback(FontsManagerActivity activity, String zipPath, String downloadUrl, String md5Code) {
        this.activity = activity;
        this.zipPath = zipPath;
        this.downloadUrl = downloadUrl;
        this.md5Code = md5Code;
    }

    /**
     * Stops a second callback, or a repeated one, from starting the same zip download twice.
     */
    public boolean started;

    @Override
    public void onClosed() {
        start();
    }

    @Override
    public void onFailed() {
        start();
    }

    public void start() {
        AdController.getInstance().hideLoading(activity);
        if (started) return;
        started = true;
        FontsManagerActivity.beginDownload(activity, zipPath, downloadUrl, md5Code);
    }
}
