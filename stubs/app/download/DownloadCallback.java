// Stand-in for the downloader library: the end of a download, reported on the main thread.
package app.download;

public interface DownloadCallback {
    void onDownloadComplete();

    void onDownloadError(DownloadError error);
}
