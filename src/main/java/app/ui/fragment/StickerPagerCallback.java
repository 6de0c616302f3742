package app.ui.fragment;

import android.widget.Toast;

import common.utils.AdController;
import common.utils.Logger;
import common.utils.MainThreadPoster;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import ads.reward.callback.ListenerBase;

/**
 * Reward-ad callbacks for the sticker pager. Resume, pause and system-busy all hide the loading
 * indicator.
 */
public class StickerPagerCallback extends ListenerBase {

    public final StickerPagerFragment fragment;

    public StickerPagerCallback(StickerPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResume() {
        AdController.getInstance().hideLoading(fragment.s());
    }

    @Override
    public void onPause() {
        AdController.getInstance().hideLoading(fragment.s());
    }

    @Override
    public void onSystemBusy() {
        AdController.getInstance().hideLoading(fragment.s());
        // Posted so the toast is shown on the main thread, whichever thread delivers the callback.
        MainThreadPoster.getInstance().post(() -> ToastUtils.show(R.string.text_video_system_busy, Toast.LENGTH_LONG));
    }

    @Override
    public void onUnlockedDownload() {
        Logger.log("StickerPagerFragment", "UNLOCKED. DOWNLOAD STICKER");
        MainThreadPoster.getInstance().post(() -> {
            // The dialog is checked inside the posted task because it may be gone by the time the
            // task runs.
            if (StickerPagerFragment.getDownloadDialog(fragment) != null) {
                StickerPagerFragment.getDownloadDialog(fragment).showUnlockAd();
            }
        });
    }
}
