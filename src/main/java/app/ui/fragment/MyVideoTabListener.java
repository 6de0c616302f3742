/*
 * Recolors MyVideoFragment's video and mp3 title headers to mark the selected tab. It reaches the
 * text and layout views through the fragment's static accessors. Each selection rewrites all four
 * colors, so the result does not depend on which tab was selected before.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;

import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;
import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

import common.util.AppUtils;

public class MyVideoTabListener implements TabLayout.OnTabSelectedListener {

    public final MyVideoFragment fragment;

    public MyVideoTabListener(MyVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The lint check on color resources is silenced here; text colors are resolved from their
     * R.color id into a color int first, while backgrounds pass the resource id to
     * AppUtils.setBackgroundColorRes.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // When the tab's position is 1, the mp3 title gets color_seekbar__new and the video title gets
        // the title color on white. Any other value gives the reverse.
        if (tab.getPosition() == 1) {
            MyVideoFragment.getVideoTitleText(fragment).setTextColor(fragment.getResources().getColor(R.color.color_text_title));
            AppUtils.setBackgroundColorRes(MyVideoFragment.getVideoTitleLayout(fragment), R.color.color_white);
            MyVideoFragment.getMp3TitleText(fragment).setTextColor(fragment.getResources().getColor(R.color.color_seekbar__new));
            AppUtils.setBackgroundColorRes(MyVideoFragment.getMp3TitleLayout(fragment), R.color.color_seekbar__new);
        } else {
            MyVideoFragment.getVideoTitleText(fragment).setTextColor(fragment.getResources().getColor(R.color.color_seekbar__new));
            AppUtils.setBackgroundColorRes(MyVideoFragment.getVideoTitleLayout(fragment), R.color.color_seekbar__new);
            MyVideoFragment.getMp3TitleText(fragment).setTextColor(fragment.getResources().getColor(R.color.color_text_title));
            AppUtils.setBackgroundColorRes(MyVideoFragment.getMp3TitleLayout(fragment), R.color.color_white);
        }
    }

    /**
     * Left empty: the colors set on selection stay until another tab is selected.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab changes nothing, since its colors are already applied.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
