package app.dialog;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;

import ads.listener.AdLoadCallback;

/**
 * Native ad of the theme download dialog: when it loads it replaces the sponsor picture, otherwise
 * the picture stays and the ad box is hidden.
 */
public class ThemeAdListener implements AdLoadCallback {
    public final DialogDownLoadThemeMenu dialog;

    public ThemeAdListener(DialogDownLoadThemeMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        show(true);
    }

    @Override
    public void onAdFailed() {
        show(false);
    }

    public final void show(boolean loaded) {
        if (dialog.layoutAd != null) dialog.layoutAd.setVisibility(loaded ? View.VISIBLE : View.GONE);
        if (dialog.imgSponsor != null) dialog.imgSponsor.setVisibility(loaded ? View.GONE : View.VISIBLE);
    }
}
