/*
 * Keeps MusicActivity's two music tabs in step with its TabLayout: position 0 is the online tab
 * and any other position the local one. On each selection, it swaps the tab backgrounds and title
 * colors, black for the selected title and grey for the other, and pauses playback in the tab
 * being left. Returning to the online tab also loads or refreshes its list. Unselect and reselect
 * events are ignored.
 */
package app.ui.listener;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import common.util.Logger;

import com.LorriLor.VideoSlideshow.ui.activity.MusicActivity;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicLocalFragment;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicOnlineFragment;
import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class MusicTabListener implements TabLayout.OnTabSelectedListener {
    public final MusicActivity activity;

    public MusicTabListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Logger.log("MusicActivity1", "onTabSelected: " + tab.getText());
        Logger.log("MusicActivity1", "onTabSelected: POS " + tab.getPosition());
        if (tab.getPosition() == 0) {
            MusicActivity.getOnlineTutorialLayout(activity).setBackgroundResource(R.drawable.ic_tab_music_online_click);
            MusicActivity.getOfflineTutorialLayout(activity).setBackgroundResource(R.drawable.ic_tab_music_off);
            MusicActivity.getOnlineText(activity).setTextColor(Color.parseColor("#000000"));
            MusicActivity.getOfflineText(activity).setTextColor(Color.parseColor("#565656"));
            // The local fragment is looked up at index 1. The instanceof test also rejects null
            // and any other fragment type, so pauseMusic runs only on a MusicLocalFragment.
            Fragment fragment = MusicActivity.getFragmentAt(activity, 1);
            if (fragment != null && fragment instanceof MusicLocalFragment) {
                MusicLocalFragment musicFragment = (MusicLocalFragment) fragment;
                musicFragment.pauseMusic();
            }
            // Back on the online tab its list is loaded on the first visit, refreshed after.
            MusicOnlineFragment musicOnlineFragment = MusicActivity.getOnlineFragment(activity);
            if (musicOnlineFragment != null) {
                if (musicOnlineFragment.hasLoadedData()) {
                    musicOnlineFragment.refreshData();
                } else {
                    musicOnlineFragment.loadData();
                }
            }
        } else {
            MusicActivity.getOfflineTutorialLayout(activity).setBackgroundResource(R.drawable.ic_tab_music_off_click);
            MusicActivity.getOnlineTutorialLayout(activity).setBackgroundResource(R.drawable.ic_tab_music_online);
            MusicActivity.getOnlineText(activity).setTextColor(Color.parseColor("#565656"));
            MusicActivity.getOfflineText(activity).setTextColor(Color.parseColor("#000000"));
            // Leaving the online tab only pauses its music; the local tab's list is not reloaded
            // here.
            MusicOnlineFragment musicOnlineFragment = MusicActivity.getOnlineFragment(activity);
            if (musicOnlineFragment != null) {
                musicOnlineFragment.pauseMusic();
            }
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
