package app.ui.listener;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.VideoJoinActivity;

import ads.listener.AdLoadCallback;

/**
 * Banner of the joiner: its box shows once a banner loaded and hides when none did.
 */
public class JoinBannerAdListener implements AdLoadCallback {
    public final VideoJoinActivity activity;

    public JoinBannerAdListener(VideoJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.layoutAdBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        activity.layoutAdBanner.setVisibility(View.GONE);
    }
}
