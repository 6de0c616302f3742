/*
 * Shows or hides the activity's ad layout, depending on whether the ad load reported success or
 * failure.
 */
package app.slideshow.base.ui.activity;

import android.view.View;

import ads.listener.AdLoadCallback;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Shows the ad container when an ad came, hides it otherwise.
 */
public class NativeAdListener implements AdLoadCallback {
    private final VideoMakerActivity activity;

    public NativeAdListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.layoutAdRender.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        // GONE rather than INVISIBLE, so the empty container takes no room in the layout.
        activity.layoutAdRender.setVisibility(View.GONE);
    }
}
