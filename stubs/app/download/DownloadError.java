// Stand-in for the downloader library: why a download failed.
package app.download;

public class DownloadError {
    private final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
