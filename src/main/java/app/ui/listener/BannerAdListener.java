package app.ui.listener;

import android.app.Activity;

import ads.listener.AdLoadCallback;

/**
 * Banner result on the text and trimmer screens: the banner container keeps whatever the ad layer
 * put in it, so nothing is changed here.
 */
public class BannerAdListener implements AdLoadCallback {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {
    }
}
