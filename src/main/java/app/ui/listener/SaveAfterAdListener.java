package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.VideoTrimmerActivity;

import common.callback.AdCallback;

/**
 * After the interstitial that follows a trim or MP3 (closed or never shown): opens the save screen.
 */
public class SaveAfterAdListener implements AdCallback {
    public final VideoTrimmerActivity activity;
    public final String savePath;

    public SaveAfterAdListener(VideoTrimmerActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onAdClosed() {
        VideoTrimmerActivity.callOpenSaveScreen(activity, savePath);
    }
}
