/*
 * Previews a text animation frame by frame, then restores the editing state.
 */
package app.ui.listener;

import android.view.View;

import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;

import app.slideshow.base.utils.video.VideoMaker;

/**
 * Previews the chosen text animation: draws the frames of the text's time range every 33 ms, then
 * shows the draw view again.
 */
public class FrameRunnable implements Runnable {
    public final TextActivity activity;

    public FrameRunnable(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DecorText decor = TextActivity.getSelectedDecor(activity);
        // Times in seconds become frame numbers through FPS. For example, with FPS at 30, a text
        // from 1.5 s to 3.0 s covers frames 45 to 90, which is 45 frames of preview.
        int start = (int) (decor.getStartTime() * VideoMaker.FPS);
        int end = (int) (decor.getEndTime() * VideoMaker.FPS);
        // The counter holds the frames already shown in this preview. Each pass draws frame start
        // + counter and increments it until it reaches end - start, and then the else branch ends
        // the preview.
        if (TextActivity.getFrameCounter(activity) < end - start) {
            TextActivity.getPreviewView(activity).seekPreview(start + TextActivity.incrementFrameCounter(activity));
            // Each pass reposts itself every 33 ms, about 30 frames a second. The else branch does
            // not repost, which stops the loop.
            TextActivity.getAnimHandler(activity).postDelayed(this, 33L);
        } else {
            TextActivity.setAnimating(activity, false);
            TextActivity.setDurationVisibleFor(activity, true);
            TextActivity.getDrawView(activity).setVisibility(View.VISIBLE);
            activity.videoMaker.stopPreview(false, true, true, true);
            TextActivity.clearVideoMakerStateFor(activity);
        }
    }
}
