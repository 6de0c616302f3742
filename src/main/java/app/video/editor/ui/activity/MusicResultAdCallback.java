/*
 * Holds the music screen and the result intent prepared before the ad was shown. When the ad
 * closes, it passes that intent to MusicActivity.finishWithResult, so the screen leaves only after
 * the interstitial is gone.
 */
package app.video.editor.ui.activity;

import android.content.Intent;

import com.LorriLor.VideoSlideshow.ui.activity.MusicActivity;

import common.callback.AdCallback;

/**
 * Returns the chosen music once the interstitial has closed.
 */
public class MusicResultAdCallback implements AdCallback {
    public final MusicActivity activity;
    public final Intent intent;

    public MusicResultAdCallback(MusicActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.finishWithResult(intent);
    }
}
