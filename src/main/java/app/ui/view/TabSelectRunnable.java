package app.ui.view;

import com.LorriLor.VideoSlideshow.ui.view.NewVideoTabIconIndicator;

/**
 * Scrolls the icon tab strip so the selected tab sits in the middle.
 */
public class TabSelectRunnable implements Runnable {
    public final NewVideoTabIconIndicator indicator;
    public final NewVideoTabIconIndicator.TabItem tab;

    public TabSelectRunnable(NewVideoTabIconIndicator indicator, NewVideoTabIconIndicator.TabItem tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void run() {
        indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
    }
}
