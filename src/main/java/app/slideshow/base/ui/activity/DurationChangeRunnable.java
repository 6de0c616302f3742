/*
 * Applies a new seconds-per-photo value to the slideshow editor. The value goes into the static
 * VideoMaker.slideDuration, shared by every user of VideoMaker, not only this activity's maker.
 */
package app.slideshow.base.ui.activity;

import slideshow.app.core.util.TimeFormatter;
import app.slideshow.base.utils.video.VideoMaker;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Sets the seconds per photo, then rebuilds the timeline, the labels and the music trim, and
 * replays.
 */
public class DurationChangeRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final float seconds;

    public DurationChangeRunnable(VideoMakerActivity activity, float seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        VideoMaker.slideDuration = seconds;
        // The timeline must be rebuilt before getTotalFrames is read, or the old frame count would
        // be used.
        activity.videoMaker.prepareTimeline();
        activity.duration = activity.videoMaker.getTotalFrames();
        // duration is a frame count, so dividing by FPS gives seconds; if FPS were 30, 300 frames
        // would show as 10 seconds.
        activity.txtDuration.setText(TimeFormatter.formatTime(activity.duration / VideoMaker.FPS));
        activity.trimView.setDuration(activity.duration / VideoMaker.FPS);
        // The music trim is reapplied only after trimView has the new length.
        activity.applyTrim();
        activity.dismissProgress();
        activity.reloadPlaybackInstance();
    }
}
