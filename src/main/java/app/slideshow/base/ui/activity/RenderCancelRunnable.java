/*
 * Leaves rendering mode and hides the render dialog, returning the activity to editing; unlike the
 * finish path, progress is not reset and nothing is saved.
 */
package app.slideshow.base.ui.activity;


import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * After a cancelled render: back to the editor.
 */
public class RenderCancelRunnable implements Runnable {
    private final VideoMakerActivity activity;

    public RenderCancelRunnable(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRenderingMode(false);
        activity.hideRenderDialog();
    }
}
