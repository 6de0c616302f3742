/*
 * Restyles MyVideoActivity's two title headers when its TabLayout selection changes. At position
 * 1, the video title gets color_text_title text on a white background and the mp3 title gets the
 * seekbar color. Any other position swaps those two styles. Only onTabSelected does any work.
 */
package app.ui.listener;

import android.annotation.SuppressLint;

import common.util.AppUtils;

import com.LorriLor.VideoSlideshow.ui.activity.MyVideoActivity;
import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class MyVideoTabListener implements TabLayout.OnTabSelectedListener {
    public final MyVideoActivity activity;

    public MyVideoTabListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onTabSelected(TabLayout.Tab tab) {
        // Only position 1 is tested, so every other position, including 0, takes the else branch.
        if (tab.getPosition() == 1) {
            activity.textTitleVideo.setTextColor(activity.getResources().getColor(R.color.color_text_title));
            // setBackgroundColorRes is given a color resource id, while setTextColor needs the
            // resolved color.
            AppUtils.setBackgroundColorRes(activity.layoutTitleVideo, R.color.color_white);
            activity.textTitleMp3.setTextColor(activity.getResources().getColor(R.color.color_seekbar__new));
            AppUtils.setBackgroundColorRes(activity.layoutTitleMp3, R.color.color_seekbar__new);
        } else {
            activity.textTitleVideo.setTextColor(activity.getResources().getColor(R.color.color_seekbar__new));
            AppUtils.setBackgroundColorRes(activity.layoutTitleVideo, R.color.color_seekbar__new);
            activity.textTitleMp3.setTextColor(activity.getResources().getColor(R.color.color_text_title));
            AppUtils.setBackgroundColorRes(activity.layoutTitleMp3, R.color.color_white);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do nothing
    }
}
