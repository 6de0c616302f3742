/*
 * Builds a horizontally scrolling row of tabs, one for each string in tabUrls, with each tab
 * showing that string as its title. The selected tab gets a highlight background and a visible
 * underline. Tab height comes from the last layout params given to this view, and each tab's width
 * is derived from that height. Callers set the URLs and call rebuildTabs, attach a ViewPager to
 * register a TabPageListener, and call setCurrentTab to move the highlight. TabClickListener,
 * TabPageListener and TabSelectRunnable are each handed this indicator or a tab.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.util.Logger;
import common.util.MainThreadPoster;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ui.view.TabClickListener;
import app.ui.view.TabPageListener;
import app.ui.view.TabSelectRunnable;

import java.util.List;

public class NewVideoTabIconIndicator extends HorizontalScrollView {
    public ViewPager viewPager;
    public TabListener listener;
    public List<String> tabUrls;
    public LinearLayout tabContainer;

    /**
     * These are copied from the most recent setLayoutParams call and stay 0 until then, so tabs
     * built earlier get a size of zero.
     */
    public int layoutWidth = 0;
    public int layoutHeight = 0;

    public NewVideoTabIconIndicator(Context context) {
        super(context);
        initLayout();
    }

    public NewVideoTabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public NewVideoTabIconIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public static TabListener getListener(NewVideoTabIconIndicator indicator) {
        return indicator.listener;
    }

    public static ViewPager getViewPager(NewVideoTabIconIndicator indicator) {
        return indicator.viewPager;
    }

    //custom layout params
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        layoutWidth = params.width;
        layoutHeight = params.height;
        super.setLayoutParams(params);
        // Passing the height on keeps the inner row of tabs as tall as this scroll view.
        setRootLayoutHeight(layoutHeight);
    }

    private void setRootLayoutHeight(int height) {
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height));
    }

    public final void initLayout() {
        setScrollbarFadingEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        tabContainer = new LinearLayout(getContext());
        // setRootLayoutHeight needs tabContainer, which exists only from the line above onward.
        setRootLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(tabContainer);
    }

    //add tab from urls.
    public final void addTab(final int index, String url) {
        Logger.log("BabyTabIconIndicator", "TAB URL: " + url);
        // The width is integer math on the stored height. A height of 250 gives 250*385/250=385,
        // and a height of 100 gives 38500/250=154.
        final int newItemWidth = layoutHeight * 385 / 250;
        TabItem item = new TabItem(getContext());
        item.setIndex(index)
                .setSize(newItemWidth, layoutHeight)
                .setTitle(url);
        // Only the first tab starts highlighted, and the other tabs keep the unselected look set
        // in the TabItem constructor.
        if (index == 0) {
            TabItem.setTabSelected(item, true);
        }
        tabContainer.addView(item);
    }

    //post select tab.
    public final void postSelectTab(final TabItem tab) {
        // The follow-up to a selection is queued on the main thread through MainThreadPoster
        // instead of running inline.
        MainThreadPoster.getInstance().post(new TabSelectRunnable(this, tab));
    }

    //cycler add tab from urls.
    public void rebuildTabs() {
        // Old tabs are dropped first, so repeated calls never duplicate tabs. A null or empty list
        // leaves the row empty.
        tabContainer.removeAllViews();
        if (tabUrls != null && !tabUrls.isEmpty()) {
            int len = tabUrls.size();
            for (int i = 0; i < len; i++) {
                addTab(i, tabUrls.get(i));
            }
        }
    }

    public void setTabUrls(List<String> tabUrls) {
        // This only stores the list, and the row changes on the next rebuildTabs call.
        this.tabUrls = tabUrls;
    }

    //add page Change listener
    public final void addPageChangeListener() {
        if (viewPager != null) {
            // Each call registers a new TabPageListener and does not remove earlier ones.
            viewPager.addOnPageChangeListener(new TabPageListener(this));
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        addPageChangeListener();
    }

    //set listener for custom tab.
    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    //set selected tab.
    public void setCurrentTab(int position) {
        final int len = tabContainer.getChildCount();
        // Every child is cast to TabItem, so the container must hold only tabs. A position outside
        // 0 to count-1 clears every highlight and posts nothing.
        for (int i = 0; i < len; i++) {
            TabItem itemAt = (TabItem) tabContainer.getChildAt(i);
            if (i == position) {
                TabItem.setTabSelected(itemAt, true);
                postSelectTab(itemAt);
            } else {
                TabItem.setTabSelected(itemAt, false);
            }
        }
    }

    //custom tab.
    public class TabItem extends LinearLayout {
        public FrameLayout rootLayout; // root frame layout for custom background.
        public ImageView iconView; // icon tab
        public TextView titleView; // title tab
        public View underline; // line tab
        public int index = 0;  // index tab

        public TabItem(Context context) {
            super(context);
            // Inflates the tab layout into this item, and the views found below come from it. The
            // item then starts unselected with its click listener installed.
            inflate(context, R.layout.item_tab_icon_sticker, this);
            rootLayout = findViewById(R.id.linear_root_item_tab_icon);
            underline = findViewById(R.id.view_tab_underline);
            titleView = findViewById(R.id.txt_image_tab_icon);
            iconView = findViewById(R.id.image_tab_icon);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            applySelected(false);
            setupClickListener();
        }

        //set selected tab.
        public static void setTabSelected(TabItem item, boolean flag) {
            item.applySelected(flag);
        }

        //get index
        public static int getIndex(TabItem item) {
            return item.index;
        }

        //set size for rooted layout
        public TabItem setSize(int width, int height) {
            // Changes the existing params object in place. addTab calls this before adding the
            // item, so the sizes apply at its first layout.
            rootLayout.getLayoutParams().width = width;
            rootLayout.getLayoutParams().height = height;
            return this;
        }

        //set title of tab
        public TabItem setTitle(String title) {
            Activity act = null;
            // The title is skipped when the context is a finishing Activity or is missing. An
            // IllegalArgumentException from setText is printed and the title stays as it was.
            if (getContext() != null && getContext() instanceof Activity) {
                act = (Activity) getContext();
            }

            if (act != null && act.isFinishing()) {
                return this;
            }

            if (getContext() == null) {
                return this;
            }

            try {
                titleView.setText(title);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return this;
        }

        //setup listener for tab.
        public void setupClickListener() {
            this.setOnClickListener(new TabClickListener(this));
        }

        //set index tab
        public TabItem setIndex(int index) {
            this.index = index;
            return this;
        }

        //set selected
        public final void applySelected(boolean isSelected) {
            if (isSelected) {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.color_tab_sticker_bkg_selected));
                underline.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.color_tab_sticker_bkg_default));
                // INVISIBLE rather than GONE keeps the underline's space, so the tab's height does
                // not change between states.
                underline.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A Listener to listen tab event.
     */
    public interface TabListener {
        /**
         * Implementers must supply both callbacks. Within this class the listener is only stored
         * by setListener and returned by getListener.
         */
        void onTabSelected(int position);
        void onTabUnselected(int position);
    }
}
