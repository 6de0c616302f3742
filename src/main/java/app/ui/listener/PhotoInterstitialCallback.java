package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.ListPhotoActivity;

import common.callback.AdCallback;

/**
 * Opens the editor with the picked photos once the interstitial before it has closed.
 */
public class PhotoInterstitialCallback implements AdCallback {
    public final ListPhotoActivity activity;

    public PhotoInterstitialCallback(ListPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (!activity.isFinishing()) {
            ListPhotoActivity.launchEditor(activity);
        }
    }
}
