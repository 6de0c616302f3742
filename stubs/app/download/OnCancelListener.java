// Stand-in for the downloader library: told on the main thread when a download is cancelled.
package app.download;

public interface OnCancelListener {
    void onCancel();
}
