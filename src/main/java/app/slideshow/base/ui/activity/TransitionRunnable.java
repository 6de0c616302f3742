/*
 * Applies the editor's transition choice to the slideshow, refreshes the activity's frame count,
 * closes the progress dialog and restarts preview playback.
 */
package app.slideshow.base.ui.activity;

import app.slideshow.base.utils.video.effect.TransitionEffect;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Applies the chosen transition and replays the preview from the start.
 */
public class TransitionRunnable implements Runnable {
    private final VideoMakerActivity activity;
    private final boolean isRandom;
    private final TransitionEffect effect;
    private final boolean enabled;

    public TransitionRunnable(VideoMakerActivity activity, boolean isRandom, TransitionEffect effect, boolean enabled) {
        this.activity = activity;
        this.isRandom = isRandom;
        this.effect = effect;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Rebuilds the per-pair transitions; a NONE effect or enabled false gives hard cuts.
        activity.videoMaker.setTransitionEffect(effect, isRandom, enabled);
        // The total depends only on photo count and slide duration, so this picks up their current
        // values before playback reloads.
        activity.duration = activity.videoMaker.getTotalFrames();
        activity.dismissProgress();
        activity.reloadPlaybackInstance();
    }
}
