/*
 * Hands the activity's chosen photos to its slideshow, then runs the caller's set-up callback and
 * closes the progress dialog.
 */
package app.slideshow.base.ui.activity;

import common.util.MainThreadPoster;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Loads the chosen photos into the editor's slideshow, then runs the editor set-up.
 */
public class HeavyLoadRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final MainThreadPoster.LoadCallback callback;

    public HeavyLoadRunnable(VideoMakerActivity activity, MainThreadPoster.LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // setImages resets every photo's effect to none and rebuilds the transitions, so the
        // callback sees a complete timeline.
        activity.videoMaker.setImages(activity.imageList);
        callback.onLoaded();
        activity.dismissProgress();
    }
}
