/*
 * Closes the progress dialog, sets the quality when one is given, and starts the alternate render
 * from the default frame.
 */
package app.slideshow.base.ui.activity;

import app.slideshow.base.utils.video.VideoMaker;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Renders again at the last quality, asked for from the save screen.
 */
public class RemakeRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final int quality;

    public RemakeRunnable(VideoMakerActivity activity, int quality) {
        this.activity = activity;
        this.quality = quality;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        // A quality of zero or less keeps whatever quality the slideshow already holds, 720 unless
        // set otherwise.
        if (quality > 0) activity.videoMaker.setQuality(quality);
        activity.renderVideoAlt(VideoMaker.DEFAULT_FRAME);
    }
}
