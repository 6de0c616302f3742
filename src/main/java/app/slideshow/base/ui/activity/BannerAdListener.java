/*
 * Toggles the VideoMakerActivity's layoutAdMain container: visible when the ad loads, GONE so it
 * takes no space when the ad fails. The activity's field is read directly, so it must be set
 * before any callback arrives.
 */
package app.slideshow.base.ui.activity;

import android.view.View;

import ads.listener.AdLoadCallback;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Shows the ad container when an ad came, hides it otherwise.
 */
public class BannerAdListener implements AdLoadCallback {
    private final VideoMakerActivity activity;

    public BannerAdListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.layoutAdMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        activity.layoutAdMain.setVisibility(View.GONE);
    }
}
