package ext.app.core.ui.fragment.callback;

import com.LorriLor.VideoSlideshow.ui.fragment.gallery.VideoGalleryFragment;

import common.callback.AdCallback;

/**
 * Opens the tapped video on the save screen once the interstitial before it has closed.
 */
public class OpenSaveVideoAdCallback implements AdCallback {
    public final VideoGalleryFragment fragment;
    public final int position;

    public OpenSaveVideoAdCallback(VideoGalleryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        if (fragment.isAdded()) {
            VideoGalleryFragment.openSaveActivityOf(fragment, position);
        }
    }
}
