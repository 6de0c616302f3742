package slideshow.app.core.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.EditFilterActivity;

import ads.listener.AdLoadCallback;

/**
 * Shows the filter editor's banner container when an ad came, hides it otherwise.
 */
public class BannerLoadListener implements AdLoadCallback {
    private final EditFilterActivity activity;

    public BannerLoadListener(EditFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.layoutAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        activity.layoutAd.setVisibility(View.GONE);
    }
}
