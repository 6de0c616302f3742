package ext.app.core.ui.fragment.callback;

import com.LorriLor.VideoSlideshow.ui.fragment.gallery.Mp3GalleryFragment;

import common.callback.AdCallback;

/**
 * Opens the tapped MP3 on the save screen once the interstitial before it has closed.
 */
public class OpenSaveAdCallback implements AdCallback {
    public final Mp3GalleryFragment fragment;
    public final int position;

    public OpenSaveAdCallback(Mp3GalleryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        if (fragment.isAdded()) {
            Mp3GalleryFragment.openSaveActivityOf(fragment, position);
        }
    }
}
