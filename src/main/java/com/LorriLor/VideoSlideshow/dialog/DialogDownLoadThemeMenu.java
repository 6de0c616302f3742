package com.LorriLor.VideoSlideshow.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import common.listener.ActionListener;
import common.utils.ToastUtils;
import common.utils.AdController;
import common.utils.AppUtils;
import common.AdSize;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdLayoutInflater;
import app.dialog.ThemeAdListener;
import app.dialog.ThemeDownloadCallback;
import app.slideshow.main.config.AppConfig;
import app.slideshow.main.util.theme.ThemeFileNamer;
import app.slideshow.main.util.ViewSizer;
import app.download.request.DownloadTask;
import app.download.DownloadManager;
import app.download.DownloadStatus;

import kit.ads.manager.AdManager;

public class DialogDownLoadThemeMenu extends DialogFragment implements  ActionListener {
    public ImageView imgThemeNewDone;
    public LinearLayout lnThemeNewDone;
    public ImageView ivThumbDialogTheme;
    public TextView txtNameThemeNew;
    public TextView txtTitleDownload;
    public TextView tvPercentDialogTheme;
    public ProgressBar progressPercentDialogTheme;
    public TextView tvDoneDialogTheme;
    public LinearLayout lnDownloadTheme;
    public ImageView imageIconUnlockVideo;
    public LinearLayout linearBtnUnlockTheme;
    public LinearLayout layoutAd;
    public ImageView imgSponsor;

    public static final String adTag = String.valueOf(System.currentTimeMillis()) + "001";
    public int position = 0;
    public boolean isPaid = false;
    public ThemeOnline theme;
    public boolean isDownloaded = false;
    public int downloadId;
    public View rootView;

    public ThemeActionListener themeListener;

    public interface ThemeActionListener {
        void onThemeSelected(ThemeOnline theme, int position);
        void onUnlockRequested();
    }

    public static DialogDownLoadThemeMenu newInstance(final Bundle bundle) {
        DialogDownLoadThemeMenu menu = new DialogDownLoadThemeMenu();
        menu.m(bundle);
        menu.c(STYLE_NO_FRAME, 0);
        return menu;
    }

    @Override
    public void Da() {
        if (!W() || s() == null || s().isFinishing()) {
            return;
        }

        super.Ea();
    }

    public void retryDownload() {
        if (s() == null || s().isFinishing()) {
            return;
        }
        showDownloadingState();
        downloadTheme(this.theme.getUrl());
    }

    public final void startDownload() {
        txtTitleDownload.setText(e(R.string.txt_download));
        tvDoneDialogTheme.setVisibility(View.GONE);
        downloadTheme(this.theme.getUrl());
    }

    public final void loadAd() {
        AdManager.getInstance().loadAd(s(), layoutAd,
                AdLayoutInflater.getAdLayout(s()),
                AdLayoutInflater.getAdUnitId(s()), AdSize.HEIGHT_300DP,
                new ThemeAdListener(this),
                adTag
        );
    }


    @Override
    public void onViewTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ln_theme_new_done:
                if (isPaid) {
                    if (DownloadStatus.RUNNING == DownloadManager.getStatus(downloadId)){
                        DownloadManager.pause(downloadId);
                        showCancelDownloadDialog();
                    }
                    else if (themeListener != null) {
                        themeListener.onThemeSelected(theme, position);
                    }
                } else {
                    if (DownloadStatus.RUNNING == DownloadManager.getStatus(downloadId)){
                        DownloadManager.pause(downloadId);
                        showCancelDownloadDialog();
                    }
                    else {
                        Da();
                    }
                }
                break;
            case R.id.tv_done_dialog_theme:
                if (isDownloaded) {
                    startDownload();
                } else if (themeListener != null) {
                    themeListener.onThemeSelected(theme, position);
                }
                break;
            case R.id.linear_btn_unlock_theme:
                if (AppUtils.isNetworkAvailable(s())) {
                    if (themeListener != null) {
                        themeListener.onUnlockRequested();
                    }

                } else {
                    ToastUtils.showToast(R.string.message_network_not_available);
                }
                break;
        }
    }

    public final void initViews() {
        ViewSizer.resize(imgThemeNewDone, 24, 24);
        setClickListeners();
    }


    public final void setClickListeners() {
        AppUtils.setActionListener(tvDoneDialogTheme, this);
        AppUtils.setActionListener(lnThemeNewDone, this);
        AppUtils.setActionListener(linearBtnUnlockTheme, this);
    }

    public final void bindThemeInfo() {
        final String imageThumb = "http://203.0.113.10/App/VideoEditor/Themes/Thumb/" + theme.getThumb();
        txtNameThemeNew.setText(theme.getName());
        AppUtils.loadImage(s(), ivThumbDialogTheme, imageThumb, R.drawable.icon_no_sticker_popup_sticker, 20);
    }

    public final void showCancelDownloadDialog() {
        AdController.getInstance().showConfirmDialog(s(),
                R.string.text_confirm_continue_download_pkg,
                e(R.string.text_button_continue),
                e(R.string.text_button_cancel),
                false,
                (dialog, which) -> DownloadManager.resume(downloadId)
                , (dialog, which) -> {
                    DownloadManager.cancel(downloadId);
                    linearBtnUnlockTheme.setVisibility(View.VISIBLE);
                    lnDownloadTheme.setVisibility(View.GONE);
                    progressPercentDialogTheme.setProgress(0);
                    txtTitleDownload.setVisibility(View.GONE);
                });
    }


    public final void showDownloadingState() {
        linearBtnUnlockTheme.setVisibility(View.GONE);
        lnDownloadTheme.setVisibility(View.VISIBLE);
        txtTitleDownload.setVisibility(View.VISIBLE);
        txtTitleDownload.setText(e(R.string.txt_download));
        tvDoneDialogTheme.setVisibility(View.GONE);
    }

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void ja() {
        AdManager.getInstance().removeAd(adTag);
        themeListener = null;
        super.ja();
    }

    @Override
    public void ma() {
        super.ma();
        final DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (width * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        applyDialogLayout(params);
    }

    public final void applyDialogLayout(WindowManager.LayoutParams params) {
        if (Fa() != null && Fa().getWindow() != null) {
            Fa().getWindow().setAttributes(params);
            Fa().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_menu_download_theme, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            loadAd();
        }
        return rootView;
    }

    @Override
    public void a(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        if (x() != null) {
            theme = x().getParcelable("BUNDLE_THEME_DOWNLOAD_THEME");
            position = x().getInt("BUNDLE_THEME_DOWNLOAD_POSITION", 0);
            if (this.theme == null) {
                return;
            }
            bindThemeInfo();
        }
    }



    public final void downloadTheme(String iconTheme) {
        final String theme_name = ThemeFileNamer.getFileName(theme);
        final String fileUrl;
        if (theme.getUrl() != null){
            final String themeLink = "http://203.0.113.10/App/VideoEditor/Themes/Source/%s";
            fileUrl = String.format(themeLink, iconTheme);
        }
        else {
            final String themeLink = "http://203.0.113.10/App/VideoEditor/Themes/Source/%s";
            fileUrl = String.format(themeLink, theme_name + ".zip");
        }

        if (DownloadStatus.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.pause(downloadId);
        } else if (DownloadStatus.PAUSED == DownloadManager.getStatus(downloadId)) {
            DownloadManager.resume(downloadId);
        } else {
            final DownloadTask task = DownloadManager.download(fileUrl, AppConfig.downloadDir, iconTheme)
                    .build();
            task.setOnCancelListener(() -> downloadId = 0);
            task.setOnProgressListener(downloadProgress -> {
                long process = downloadProgress.currentBytes * 100L / downloadProgress.totalBytes;
                if (s() == null || s().isFinishing()) {
                    return;
                }
                progressPercentDialogTheme.setProgress((int) process);
                tvPercentDialogTheme.setText(a(R.string.text_download_percent, process, "%"));
            });
            downloadId = task.start(
                    new ThemeDownloadCallback(this, iconTheme)
            );
        }
    }

    public static ThemeOnline getTheme(DialogDownLoadThemeMenu dialogDownLoadThemeMenu) {
        return dialogDownLoadThemeMenu.theme;
    }

    public void setThemeListener(ThemeActionListener listener) {
        this.themeListener = listener;
    }

    public static boolean setPaid(DialogDownLoadThemeMenu dialogDownLoadThemeMenu, boolean paid) {
        dialogDownLoadThemeMenu.isPaid = paid;
        return paid;
    }

    public static boolean setDownloaded(DialogDownLoadThemeMenu dialogDownLoadThemeMenu, boolean downloaded) {
        dialogDownLoadThemeMenu.isDownloaded = downloaded;
        return downloaded;
    }

}
