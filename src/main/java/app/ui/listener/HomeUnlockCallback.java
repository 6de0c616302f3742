/*
 * Reacts to a reward ad flow started from HomeActivity to unlock either a sticker or a theme.
 * Closing, dismissing and failing all hide the activity's loading indicator, and a failure also
 * posts a long toast with the busy text. onUnlocked goes back to the main thread and restarts the
 * download in the matching dialog.
 */
package app.ui.listener;

import android.widget.Toast;

import common.util.Logger;
import common.util.MainThreadPoster;
import common.utils.ToastUtils;
import common.utils.AdController;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import lib.ads.core.ListenerBase;

public class HomeUnlockCallback extends ListenerBase {
    public final HomeActivity activity;
    /**
     * Set by the caller; onUnlocked acts only on STICKER and THEME, and any other value does
     * nothing.
     */
    public final HomeActivity.UnlockType kind;

    public HomeUnlockCallback(HomeActivity activity, HomeActivity.UnlockType kind) {
        this.activity = activity;
        this.kind = kind;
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
        // Posted through MainThreadPoster so the toast appears on the main thread whichever thread
        // calls onFailed.
        MainThreadPoster.getInstance().post(() -> ToastUtils.showFor(R.string.text_video_system_busy, Toast.LENGTH_LONG));
    }

    @Override
    public void onUnlocked() {
        Logger.log("HomeActivity1", "UNLOCKED. DOWNLOAD STICKER");
        // Each dialog getter is checked for null when the post runs, since the dialog may not
        // exist by then. A sticker resumes its download and a theme retries its own.
        MainThreadPoster.getInstance().post(() -> {
            if (kind == HomeActivity.UnlockType.STICKER) {
                if (HomeActivity.getStickerDialog(activity) != null) {
                    HomeActivity.getStickerDialog(activity).resumeDownload();
                }
            } else if (kind == HomeActivity.UnlockType.THEME) {
                if (HomeActivity.getThemeDialog(activity) != null) {
                    HomeActivity.getThemeDialog(activity).retryDownload();
                }
            }
        });
    }
}
