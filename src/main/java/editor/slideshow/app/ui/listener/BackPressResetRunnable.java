package editor.slideshow.app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

/**
 * Ends the 2 s window in which a second back press leaves Home.
 */
public class BackPressResetRunnable implements Runnable {
    public final HomeActivity activity;

    public BackPressResetRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
