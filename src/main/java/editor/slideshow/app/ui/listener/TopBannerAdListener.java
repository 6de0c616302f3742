package editor.slideshow.app.ui.listener;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

import ads.listener.AdLoadCallback;

/**
 * Shows the top native banner of Home with its "Ad" label when it loads, hides both otherwise.
 */
public class TopBannerAdListener implements AdLoadCallback {
    public final HomeActivity activity;

    public TopBannerAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        show(true);
    }

    @Override
    public void onAdFailed() {
        show(false);
    }

    public final void show(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        if (activity.layoutAdTop != null) activity.layoutAdTop.setVisibility(v);
        if (activity.txtAdTop != null) activity.txtAdTop.setVisibility(v);
    }
}
