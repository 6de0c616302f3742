package editor.slideshow.app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

/**
 * Shrinks the side pages of the banner slider: the centred page is full height, its neighbours 85%.
 */
public class ViewPagerTransformer implements ViewPager2.PageTransformer {
    public final HomeActivity activity;

    public ViewPagerTransformer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float r = 1 - Math.min(1f, Math.abs(position));
        page.setScaleY(0.85f + r * 0.15f);
    }
}
