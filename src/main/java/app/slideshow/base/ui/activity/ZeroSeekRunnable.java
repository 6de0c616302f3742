package app.slideshow.base.ui.activity;


import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Restarts the preview and its music from the first frame.
 */
public class ZeroSeekRunnable implements Runnable {
    private final VideoMakerActivity activity;

    public ZeroSeekRunnable(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.reloadPlaybackInstance();
    }
}
