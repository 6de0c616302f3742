package app.video.editor.ui.activity;

import com.LorriLor.VideoSlideshow.ui.activity.EditStickerActivity;

import common.callback.AdCallback;

/**
 * Leaves the sticker screen with its result once the interstitial before saving has closed.
 */
public class ShowAdCallback implements AdCallback {
    public final EditStickerActivity activity;

    public ShowAdCallback(EditStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        EditStickerActivity.finishWithResult(activity);
    }
}
