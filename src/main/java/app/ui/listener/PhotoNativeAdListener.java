package app.ui.listener;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.activity.ListPhotoActivity;

import ads.listener.AdLoadCallback;

/**
 * Native ad above the photo grid: shown only while the grid is, hidden when it fails.
 */
public class PhotoNativeAdListener implements AdLoadCallback {
    public final ListPhotoActivity activity;

    public PhotoNativeAdListener(ListPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        ListPhotoActivity.updateAdVisibility(activity, activity.recyclerPhoto != null
                && activity.recyclerPhoto.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        ListPhotoActivity.updateAdVisibility(activity, false);
    }
}
