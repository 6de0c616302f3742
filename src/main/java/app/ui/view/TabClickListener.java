package app.ui.view;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.view.NewVideoTabIconIndicator;

/**
 * Tap on a tab of the icon tab strip: selects it, moves the pager there and tells the listener.
 */
public class TabClickListener implements View.OnClickListener {
    public final NewVideoTabIconIndicator.TabItem item;

    public TabClickListener(NewVideoTabIconIndicator.TabItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The tab sits in the strip's row, which is the indicator's only child.
        if (item.getParent() == null || !(item.getParent().getParent() instanceof NewVideoTabIconIndicator)) return;
        NewVideoTabIconIndicator indicator = (NewVideoTabIconIndicator) item.getParent().getParent();
        int index = NewVideoTabIconIndicator.TabItem.getIndex(item);
        indicator.setCurrentTab(index);
        if (NewVideoTabIconIndicator.getViewPager(indicator) != null) {
            NewVideoTabIconIndicator.getViewPager(indicator).setCurrentItem(index);
        }
        if (NewVideoTabIconIndicator.getListener(indicator) != null) {
            NewVideoTabIconIndicator.getListener(indicator).onTabSelected(index);
        }
    }
}
