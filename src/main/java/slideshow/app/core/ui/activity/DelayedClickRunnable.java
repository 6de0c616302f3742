/*
 * Postpones a click until the filter editor's interstitial ad has closed. The wrapped listener
 * runs only from the ad callback.
 */
package slideshow.app.core.ui.activity;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.EditFilterActivity;

import common.callback.AdCallback;

/**
 * Shows the interstitial, then runs the click once it has closed.
 */
public class DelayedClickRunnable implements Runnable {
    private final EditFilterActivity activity;
    private final View.OnClickListener listener;

    public DelayedClickRunnable(EditFilterActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        activity.showInterstitial(new AdCallback() {
            @Override
            public void onAdClosed() {
                // The listener gets a null view, so it must not read its argument. If onAdClosed
                // is never called, the click never runs.
                listener.onClick(null);
            }
        });
    }
}
