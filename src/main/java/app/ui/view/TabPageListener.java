package app.ui.view;

import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.ui.view.NewVideoTabIconIndicator;

/**
 * Keeps the icon tab strip on the page the pager shows.
 */
public class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final NewVideoTabIconIndicator indicator;

    public TabPageListener(NewVideoTabIconIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentTab(position);
    }
}
