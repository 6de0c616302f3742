/*
 * Handles a reward ad flow for VideoMakerActivity's theme dialog. Closing, dismissing and failing
 * hide the loading indicator, and a failure also posts a long busy toast. onUnlocked starts the
 * theme download on the main thread.
 */
package app.ui.listener;

import android.widget.Toast;

import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;
import common.utils.AdController;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import lib.ads.core.ListenerBase;

public class VideoMakerUnlockCallback extends ListenerBase {
    public final VideoMakerActivity activity;

    public VideoMakerUnlockCallback(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        AdController.getInstance().hideLoading(activity);
    }

    @Override
    public void onDismissed() {
        AdController.getInstance().hideLoading(activity);
    }

    @Override
    public void onFailed() {
        AdController.getInstance().hideLoading(activity);
        MainThreadPoster.getInstance().post(() -> ToastUtils.showFor(R.string.text_video_system_busy, Toast.LENGTH_LONG));
    }

    @Override
    public void onUnlocked() {
        Logger.log("VideoMakerActivity1", "UNLOCKED. DOWNLOAD STICKER");
        MainThreadPoster.getInstance().post(() -> {
            // Both checks run when the post executes, so no download starts if the dialog is gone
            // or the activity is finishing by then.
            if (VideoMakerActivity.getThemeDialog(activity) != null && !activity.isFinishing()) {
                VideoMakerActivity.getThemeDialog(activity).startDownload();
            }
        });
    }
}
