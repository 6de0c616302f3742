package app.slideshow.base.ui.activity;

import common.callback.AdCallback;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * Opens the save screen once the interstitial has closed (or none was shown).
 */
public class SaveWithoutAdCallback implements AdCallback {
    private final VideoMakerActivity activity;
    private final String path;

    public SaveWithoutAdCallback(VideoMakerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onAdClosed() {
        activity.openSaveScreen(path);
    }
}
