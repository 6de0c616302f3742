// Stand-in for the downloader library (PRDownloader-like): the state of a download id.
package app.download;

public enum DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    UNKNOWN
}
