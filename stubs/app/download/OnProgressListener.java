// Stand-in for the downloader library: progress, reported on the main thread.
package app.download;

public interface OnProgressListener {
    void onProgress(DownloadProgress progress);
}
