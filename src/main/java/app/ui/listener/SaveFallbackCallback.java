package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.VideoJoinActivity;

import common.callback.AdCallback;

/**
 * After the interstitial that follows a join (closed or never shown): opens the save screen.
 */
public class SaveFallbackCallback implements AdCallback {
    public final VideoJoinActivity activity;
    public final String outputPath;
    public final int renderTime;

    public SaveFallbackCallback(VideoJoinActivity activity, String outputPath, int renderTime) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.renderTime = renderTime;
    }

    @Override
    public void onAdClosed() {
        VideoJoinActivity.accessLaunchSaveActivity(activity, outputPath, renderTime);
    }
}
