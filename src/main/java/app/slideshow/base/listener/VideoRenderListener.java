package app.slideshow.base.listener;

public interface VideoRenderListener {
    /**
     * Called from the render thread once the MP4 at path is complete.
     */
    void onEncoderFinished(String path);
}
