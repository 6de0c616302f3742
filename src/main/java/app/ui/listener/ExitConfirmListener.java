package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;

import common.callback.AdCallback;

/**
 * Leaves the text screen with its result once the interstitial before saving has closed.
 */
public class ExitConfirmListener implements AdCallback {
    public final TextActivity activity;

    public ExitConfirmListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        TextActivity.exitActivityFor(activity);
    }
}
