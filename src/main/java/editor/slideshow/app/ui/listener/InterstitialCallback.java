package editor.slideshow.app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

import common.callback.AdCallback;

/**
 * Opens the gallery tab once the interstitial shown before it has closed (or was not shown).
 */
public class InterstitialCallback implements AdCallback {
    public final HomeActivity activity;

    public InterstitialCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (!activity.isFinishing()) {
            activity.openMyVideoFragment();
        }
    }
}
