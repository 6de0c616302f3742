package app.slideshow.base.ui.activity;


import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Restarts the preview and its music from the first frame.
 */
public class PreviewPlayRunnable implements Runnable {
    private final VideoMakerActivity activity;

    public PreviewPlayRunnable(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.reloadPlaybackInstance();
    }
}
