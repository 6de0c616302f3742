package app.ui.listener;

import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.activity.ListVideoActivity;

import common.callback.AdCallback;

/**
 * After the interstitial of the trimmer picker (closed or never shown): opens the trimmer.
 */
public class VideoInterstitialCallback implements AdCallback {
    public final ListVideoActivity activity;
    public final Video video;

    public VideoInterstitialCallback(ListVideoActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onAdClosed() {
        ListVideoActivity.launchTrimmer(activity, video);
    }
}
