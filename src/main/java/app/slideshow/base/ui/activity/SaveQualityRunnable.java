/*
 * Closes the progress dialog, stores the chosen quality on the activity for a later remake, sets
 * it on the slideshow and starts the render from the default frame.
 */
package app.slideshow.base.ui.activity;

import app.slideshow.base.utils.video.VideoMaker;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Renders at the chosen quality (480, 720 or 1080), remembered for a remake.
 */
public class SaveQualityRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final int quality;

    public SaveQualityRunnable(VideoMakerActivity activity, int quality) {
        this.activity = activity;
        this.quality = quality;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        activity.lastSaveType = quality;
        // The quality becomes the side in pixels of the square output frame in startRender.
        activity.videoMaker.setQuality(quality);
        activity.renderVideo(VideoMaker.DEFAULT_FRAME);
    }
}
