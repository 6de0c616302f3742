/*
 * Handles the ad events for StickerPagerFragment, and on unlock starts or resumes the sticker
 * download. The toast and the dialog work are posted to the main thread through MainThreadPoster.
 */
package app.ui.fragment;

import android.widget.Toast;

import common.utils.AdController;
import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import lib.ads.core.ListenerBase;

/**
 * Reward-ad callbacks for the sticker pager. Closed, dismissed and failed all hide the loading
 * indicator.
 */
public class StickerPagerCallback extends ListenerBase {

    public final StickerPagerFragment fragment;

    public StickerPagerCallback(StickerPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClosed() {
        AdController.getInstance().hideLoading(fragment.getActivity());
    }

    @Override
    public void onDismissed() {
        AdController.getInstance().hideLoading(fragment.getActivity());
    }

    @Override
    public void onFailed() {
        AdController.getInstance().hideLoading(fragment.getActivity());
        // A failure also shows a long busy message, posted so that it runs on the main thread.
        MainThreadPoster.getInstance().post(() -> ToastUtils.show(R.string.text_video_system_busy, Toast.LENGTH_LONG));
    }

    @Override
    public void onUnlocked() {
        Logger.log("StickerPagerFragment", "UNLOCKED. DOWNLOAD STICKER");
        // An existing download dialog is resumed rather than a second one opened. Without one, a
        // new DialogDownLoadSticker is built from the fragment's current sticker. Nothing happens
        // when the fragment has no activity.
        MainThreadPoster.getInstance().post(() -> {
            if (StickerPagerFragment.getDownloadDialog(fragment) != null) {
                StickerPagerFragment.getDownloadDialog(fragment).resumeDownload();
            } else if (fragment.getActivity() != null) {
                new DialogDownLoadSticker(fragment.getActivity(), fragment.sticker.getZipName(), fragment.sticker.getName(), fragment).show();
            }
        });
    }
}
