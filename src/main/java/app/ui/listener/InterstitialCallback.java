package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.ListVideoJoinActivity;

import common.callback.AdCallback;

/**
 * After the interstitial of the joiner picker (closed or never shown): opens the joiner.
 */
public class InterstitialCallback implements AdCallback {
    public final ListVideoJoinActivity activity;

    public InterstitialCallback(ListVideoJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ListVideoJoinActivity.startVideoJoinStatic(activity);
    }
}
