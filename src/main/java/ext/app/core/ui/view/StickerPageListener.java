/*
 * Forwards each ViewPager page selection to the chooser's tabSticker, so swiping moves the tab
 * highlight; it handles only this one direction, page to tab.
 */
package ext.app.core.ui.view;

import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;

/**
 * Keeps the sticker tab strip on the page shown.
 */
public class StickerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final ChooserSticker chooser;

    public StickerPageListener(ChooserSticker chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onPageSelected(int position) {
        chooser.tabSticker.setCurrentTab(position);
    }
}
