/*
 * Downloads one sticker zip while a dialog shows its progress. onCreate binds the views and starts
 * the download at once; progress updates fill the bar and two percent labels, and the outcome goes
 * to a StickerDownloadCallback built with this dialog and the file name. downloadId ties the
 * dialog to its DownloadManager task: it is set when a task starts, reset to 0 on cancel, and can
 * also be written through setDownloadId. Continue calls downloadSticker again, which pauses a
 * running task, resumes a paused one, or starts a new one; cancel stops the task and closes the
 * dialog.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import common.util.AppUtils;

import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;

import app.config.AppConfig;
import app.dialog.StickerDownloadCallback;
import app.download.request.DownloadTask;
import app.download.DownloadManager;
import app.download.DownloadProgress;
import app.download.DownloadStatus;

public class DialogDownLoadSticker extends Dialog {

    public TextView txtDialogDownTitleSticker;
    public TextView txtDialogDownStickerStatusLoading;
    public ProgressBar progressPercentDialogSticker;
    public TextView txtDialogDownStickerPercent;
    public TextView txtStatusDownloadSticker;
    public TextView txtDialogDownContinue;
    public TextView txtDialogDownStickerPercents;

    /**
     * Id of the current task; 0 before any start and after a cancel.
     */
    public int downloadId;
    public String fileName;
    public String fileBaseName;
    /**
     * Read through the static getListener, not directly by this class.
     */
    public StickerDownloadListener listener;

    public interface StickerDownloadListener {
        void onDownloadSuccess();

        void onDownloadFailed();
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_dialog_down_continue:
                // Resets the status text and hides continue before restarting or resuming the
                // download.
                txtDialogDownStickerStatusLoading.setText(R.string.txt_download);
                txtDialogDownContinue.setVisibility(View.GONE);
                downloadSticker(fileName);
                break;
            case R.id.txt_status_download_cancel:
                // Cancels by the stored id, which also fires the task's cancel listener that
                // resets downloadId.
                DownloadManager.cancel(downloadId);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_sticker);
        ButterKnife.bind(this);
        // fileName comes from the constructor, so the download begins as soon as the dialog is
        // created.
        downloadSticker(fileName);
    }

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 90% of the screen width; for example, 1080 px gives 972.
        params.width = (int) (width * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Replaces the WRAP_CONTENT set above, so the height is 30% of the screen; for example,
        // 1920 px gives 576.
        params.height = (int) (height * 0.3);
        applyWindowParams(params);
    }

    public final void applyWindowParams(WindowManager.LayoutParams params) {
        // getWindow can be null when the dialog has no window, and then the sizing is skipped.
        if (getWindow() != null) {
            getWindow().setAttributes(params);
        }
    }

    public static StickerDownloadListener getListener(DialogDownLoadSticker dialogDownLoadSticker) {
        return dialogDownLoadSticker.listener;
    }

    public final void downloadSticker(String fileName) {
        // The URL is the server base, a fixed sticker path and the zip name; the same name is used
        // for the saved file.
        final String fileUrl = RestClient.getServerUrl() + "App/VideoEditor/Stickers/Sticker_Zip/" + fileName;
        // The id drives a toggle: running is paused, paused is resumed, and any other status
        // starts a new task.
        if (DownloadStatus.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.pause(downloadId);
        } else if (DownloadStatus.PAUSED == DownloadManager.getStatus(downloadId)) {
            DownloadManager.resume(downloadId);
        } else {
            final DownloadTask task = DownloadManager.download(fileUrl, AppConfig.downloadDir, fileName)
                    .build();
            // Resetting the id on cancel makes the next call take the new-task branch.
            task.setOnCancelListener(() -> downloadId = 0);
            task.setOnProgressListener(this::onProgress);
            downloadId = task.start(
                    new StickerDownloadCallback(this, fileName)
            );
        }
    }

    private void onProgress(DownloadProgress downloadProgress) {
        // A server that sends no length gives no total: the bar then stays at 0.
        long percent = downloadProgress.totalBytes > 0 ? downloadProgress.currentBytes * 100L / downloadProgress.totalBytes : 0;
        // Worked example: 512,000 of 2,048,000 bytes gives 25; the value is at most 100 while
        // current does not exceed total, so the int cast keeps it.
        progressPercentDialogSticker.setProgress((int) percent);
        txtDialogDownStickerPercent.setText(getContext().getString(R.string.text_download_percent, percent, fileBaseName));
        txtDialogDownStickerPercents.setText(getContext().getString(R.string.text_percent_downloads, percent));
    }

    public DialogDownLoadSticker(Context context, String fileName, String fileBaseName, StickerDownloadListener listener) {
        super(context);
        this.fileName = fileName;
        this.fileBaseName = fileBaseName;
        this.listener = listener;
    }

    /**
     * Returns the value it stores, so callers can use the assignment as an expression.
     */
    public static int setDownloadId(DialogDownLoadSticker dialogDownLoadSticker, int downloadId) {
        dialogDownLoadSticker.downloadId = downloadId;
        return downloadId;
    }
}
