package app.render;

/**
 * Progress of a media job (trim, video to MP3), reported on the main thread: onRenderRequested,
 * then onRenderProgress (0..100), then onRenderFinished with the saved file, or
 * onRenderDialogDismissed when the job failed.
 */
public interface RenderListener {
    void onRenderRequested(String currentPath);

    void onRenderProgress(int progress);

    void onRenderUpdate(String currentPath);

    void onRenderFinished(String savePath);

    void onRenderDialogDismissed();
}
