/*
 * Handles the end of a sticker package download for DialogDownLoadSticker. On success it extracts
 * the archive named by stickerId from the download directory into the sticker folder, reports
 * success to the dialog's listener and dismisses the dialog. On failure it clears the dialog's
 * download id, reports failure, shows a check-connection message and makes the continue option
 * visible.
 */
package app.dialog;

import java.io.File;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.config.AppConfig;
import app.data.file.FileUtil;
import app.download.DownloadCallback;
import app.download.DownloadError;

public class StickerDownloadCallback implements DownloadCallback {

    public final DialogDownLoadSticker dialog;
    public final String stickerId;

    public StickerDownloadCallback(DialogDownLoadSticker dialog, String stickerId) {
        this.dialog = dialog;
        this.stickerId = stickerId;
    }

    @Override
    public void onDownloadComplete() {
        FileUtil.unzip(AppConfig.downloadDir + File.separator + stickerId, AppConfig.stickerFolder);
        DialogDownLoadSticker.getListener(dialog).onDownloadSuccess();
        dialog.dismiss();
    }

    @Override
    public void onDownloadError(DownloadError error) {
        DialogDownLoadSticker.setDownloadId(dialog, 0);
        DialogDownLoadSticker.getListener(dialog).onDownloadFailed();
        dialog.txtDialogDownStickerStatusLoading.setText(dialog.getContext().getString(R.string.text_check_connection));
        dialog.txtDialogDownContinue.setVisibility(View.VISIBLE);
    }
}
