package editor.slideshow.app.ui.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

/**
 * Restarts the 2 s auto-slide countdown whenever a page is selected, by hand or by the runnable.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeActivity activity;

    public PageChangeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.handler.removeCallbacks(activity.slideRunnable);
        activity.handler.postDelayed(activity.slideRunnable, 2000);
    }
}
