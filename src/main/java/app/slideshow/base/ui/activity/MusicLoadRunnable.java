package app.slideshow.base.ui.activity;

import app.slideshow.base.utils.video.VideoMaker;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * After the theme or default music is set: the timeline follows the slideshow's length.
 */
public class MusicLoadRunnable implements Runnable {
    private final VideoMakerActivity activity;

    public MusicLoadRunnable(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.duration = activity.videoMaker.getTotalFrames();
        activity.trimView.setDuration(activity.duration / VideoMaker.FPS);
    }
}
