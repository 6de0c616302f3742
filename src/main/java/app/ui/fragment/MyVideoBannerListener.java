/*
 * Records in the fragment's isAdLoaded flag whether the banner loaded, and shows or hides the
 * banner container to match.
 */
package app.ui.fragment;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;

import ads.listener.AdLoadCallback;

/**
 * Banner of the gallery tab: shown when it loads, hidden when it does not.
 */
public class MyVideoBannerListener implements AdLoadCallback {
    public final MyVideoFragment fragment;

    public MyVideoBannerListener(MyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        // The flag is recorded even when lnAdsBanner is null; only the visibility change is
        // skipped then.
        fragment.isAdLoaded = true;
        if (fragment.lnAdsBanner != null) fragment.lnAdsBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        fragment.isAdLoaded = false;
        if (fragment.lnAdsBanner != null) fragment.lnAdsBanner.setVisibility(View.GONE);
    }
}
