/*
 * Handles the end of a sticker download started from DialogDownloadStickerInMenu. Success extracts
 * the archive into the sticker folder and unlocks the dialog's current sticker. Then, only while
 * the host activity is alive, it shows the done text and success title, re-enables thumbnail
 * paging, and sets the confirm-cancel flag true and the downloaded flag false. Failure, also only
 * while the host is alive, resets the percent text and progress bar to zero, offers a retry,
 * clears the download id and sets the two flags to the opposite values.
 */
package app.dialog;

import java.io.File;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.config.AppConfig;
import app.data.file.FileUtil;
import app.download.DownloadCallback;
import app.download.DownloadError;

public class StickerMenuDownloadCallback implements DownloadCallback {

    public final DialogDownloadStickerInMenu dialog;
    public final String stickerId;

    public StickerMenuDownloadCallback(DialogDownloadStickerInMenu dialog, String stickerId) {
        this.dialog = dialog;
        this.stickerId = stickerId;
    }

    @Override
    public void onDownloadComplete() {
        // As in the theme callback, extraction and unlocking run even when the host is finishing,
        // so a completed download is never lost.
        FileUtil.unzip(AppConfig.downloadDir + File.separator + stickerId, AppConfig.stickerFolder);
        DialogDownloadStickerInMenu.getCurrentStickerOf(dialog).setUnlock(true);
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            dialog.tvDoneDialogSticker.setVisibility(View.VISIBLE);
            dialog.tvDoneDialogSticker.setText(dialog.getString(R.string.dialog_text_download_pkg_done));
            dialog.txtTitleDownload.setText(dialog.getString(R.string.text_download_success));

            dialog.viewpagerShowThumbStickerNew.setPagingEnabled(true);

            DialogDownloadStickerInMenu.setConfirmCancelFlag(dialog, true);
            DialogDownloadStickerInMenu.setDownloadedFlag(dialog, false);


        }
    }

    /**
     * Unlike the success path, every change here, including the flags and the download id, sits
     * inside the activity check, so an error that arrives after the host finishes changes nothing.
     */
    @Override
    public void onDownloadError(DownloadError error) {
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            dialog.tvDoneDialogSticker.setVisibility(View.VISIBLE);
            dialog.tvPercentDialogSticker.setText(dialog.getString(R.string.text_zero_percent));
            dialog.progressPercentDialogSticker.setProgress(0);
            dialog.txtTitleDownload.setText(dialog.getString(R.string.text_check_connection));
            dialog.tvDoneDialogSticker.setText(dialog.getString(R.string.text_retry_download_pkg));
            DialogDownloadStickerInMenu.setDownloadId(dialog, 0);
            DialogDownloadStickerInMenu.setDownloadedFlag(dialog, true);


            DialogDownloadStickerInMenu.setConfirmCancelFlag(dialog, false);
            dialog.viewpagerShowThumbStickerNew.setPagingEnabled(true);
        }
    }
}
