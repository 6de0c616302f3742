package editor.slideshow.app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

/**
 * Moves the home banner to the next of its 3 slides and posts itself again 2 s later.
 */
public class SlideRunnable implements Runnable {
    public final HomeActivity activity;

    public SlideRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.viewPager == null || activity.isFinishing()) return;
        int next = (activity.viewPager.getCurrentItem() + 1) % 3;
        activity.viewPager.setCurrentItem(next, true);
        activity.handler.removeCallbacks(this);
        activity.handler.postDelayed(this, 2000);
    }
}
