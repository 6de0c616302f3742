/*
 * Presents one online theme in a dialog fragment: its name and thumbnail, a native ad, and
 * controls to unlock, download or use it. onCreateView inflates and binds the layout only once and
 * keeps it in rootView; onViewCreated then reads the theme and position from the arguments.
 * downloadTheme starts, pauses or resumes a DownloadManager task keyed by downloadId, reports
 * progress to the bar and label, and hands the result to a ThemeDownloadCallback. Taps on the
 * three registered controls reach onViewTouched, where isPaid and isDownloaded decide the action,
 * and selection or unlock requests go to themeListener.
 */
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
import common.util.AppUtils;
import common.AdSize;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;

import app.ads.AdLayoutInflater;
import app.dialog.ThemeAdListener;
import app.dialog.ThemeDownloadCallback;
import app.config.AppConfig;
import app.video.core.util.theme.ThemeFileNamer;
import app.video.slideshow.util.ViewSizer;
import app.download.request.DownloadTask;
import app.download.DownloadManager;
import app.download.DownloadStatus;

import adkit.core.manager.AdManager;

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

    /**
     * Computed once when the class loads, from the current time plus "001", so every instance
     * shares it; it keys both loading and destroying the native ad.
     */
    public static final String adTag = String.valueOf(System.currentTimeMillis()) + "001";
    /**
     * Index passed back with the theme in onThemeSelected; it defaults to 0 when the argument is
     * missing.
     */
    public int position = 0;
    public boolean isPaid = false;
    public ThemeOnline theme;
    public boolean isDownloaded = false;
    /**
     * Id of the current download task; 0 before any start and after a cancel.
     */
    public int downloadId;
    /**
     * Cached so that a recreated view reuses the same bound tree instead of inflating again.
     */
    public View rootView;

    public ThemeActionListener themeListener;

    public interface ThemeActionListener {
        void onThemeSelected(ThemeOnline theme, int position);
        void onUnlockRequested();
    }

    public static DialogDownLoadThemeMenu newInstance(final Bundle bundle) {
        DialogDownLoadThemeMenu menu = new DialogDownLoadThemeMenu();
        menu.setArguments(bundle);
        // Frameless style; the caller's bundle should carry the theme under
        // "BUNDLE_THEME_DOWNLOAD_THEME", which onViewCreated reads.
        menu.setStyle(STYLE_NO_FRAME, R.style.DownloadDialogStyle);
        return menu;
    }

    /**
     * Closes the dialog only while it is attached to a live activity.
     */
    public void dismissIfAttached() {
        // Skips when the fragment isn't added or its activity is gone or finishing;
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
        // saved.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

    public void retryDownload() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Switches to the downloading layout before starting, because the progress views are
        // hidden in the unlock state.
        showDownloadingState();
        // The theme's URL field is passed as the file name that downloadTheme appends to the
        // source path.
        downloadTheme(this.theme.getUrl());
    }

    public final void startDownload() {
        txtTitleDownload.setText(getString(R.string.txt_download));
        tvDoneDialogTheme.setVisibility(View.GONE);
        downloadTheme(this.theme.getUrl());
    }

    public final void loadAd() {
        // Passes both ad layouts and the 300dp size; ThemeAdListener gets this fragment, and adTag
        // lets onDestroy release the ad.
        AdManager.getInstance().loadNativeAd(getActivity(), layoutAd,
                AdLayoutInflater.inflateAdmobInstall300dp(getActivity()),
                AdLayoutInflater.inflateFacebook300dp(getActivity()), AdSize.HEIGHT_300DP,
                new ThemeAdListener(this),
                adTag
        );
    }


    @Override
    public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.ln_theme_new_done:
                // A running download is paused and the user is asked whether to continue, in both
                // branches. Otherwise a paid theme is reported as selected and an unpaid one
                // closes the dialog.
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
                        dismissIfAttached();
                    }
                }
                break;
            case R.id.tv_done_dialog_theme:
                // With isDownloaded true this tap starts the download; with it false the theme and
                // position go to the listener.
                if (isDownloaded) {
                    startDownload();
                } else if (themeListener != null) {
                    themeListener.onThemeSelected(theme, position);
                }
                break;
            case R.id.linear_btn_unlock_theme:
                // Unlocking needs a network; without one only a toast appears, and the listener is
                // not called.
                if (AppUtils.isNetworkAvailable(getActivity())) {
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
        // Sizes the done icon with ViewSizer to 24 by 24, then registers the three tap targets.
        ViewSizer.resize(imgThemeNewDone, 24, 24);
        setClickListeners();
    }


    public final void setClickListeners() {
        AppUtils.setClickListener(tvDoneDialogTheme, this);
        AppUtils.setClickListener(lnThemeNewDone, this);
        AppUtils.setClickListener(linearBtnUnlockTheme, this);
    }

    public final void bindThemeInfo() {
        // The thumbnail URL is the server base, a fixed thumbnail path and the theme's thumb name.
        final String imageThumb = RestClient.getServerUrl() + "App/VideoEditor/Themes/Thumb/" + theme.getThumb();
        txtNameThemeNew.setText(theme.getName());
        AppUtils.loadImage(getActivity(), ivThumbDialogTheme, imageThumb, R.drawable.icon_no_sticker_popup_sticker, 20);
    }

    public final void showCancelDownloadDialog() {
        AdController.getInstance().showConfirmDialog(getActivity(),
                R.string.text_confirm_continue_download_pkg,
                getString(R.string.text_button_continue),
                getString(R.string.text_button_cancel),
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


    /**
     * The reverse of the cancel branch: hides unlock and done, and shows the progress group and
     * the download title.
     */
    public final void showDownloadingState() {
        linearBtnUnlockTheme.setVisibility(View.GONE);
        lnDownloadTheme.setVisibility(View.VISIBLE);
        txtTitleDownload.setVisibility(View.VISIBLE);
        txtTitleDownload.setText(getString(R.string.txt_download));
        tvDoneDialogTheme.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Releases the ad by its shared tag and drops the listener, so later download callbacks
        // can't reach the host.
        AdManager.getInstance().destroyAd(adTag);
        themeListener = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 95% of the screen width with wrapped height; for example, 1080 px gives 1026.
        params.width = (int) (width * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        applyDialogLayout(params);
    }

    public final void applyDialogLayout(WindowManager.LayoutParams params) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setAttributes(params);
            // The transparent background lets the layout's own shape show instead of the default
            // dialog panel.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding, view setup and the ad load happen only for the first view; later
        // calls return the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_menu_download_theme, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            loadAd();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // If no theme is in the arguments, theme stays null and the info isn't bound.
            theme = getArguments().getParcelable("BUNDLE_THEME_DOWNLOAD_THEME");
            position = getArguments().getInt("BUNDLE_THEME_DOWNLOAD_POSITION", 0);
            if (this.theme == null) {
                return;
            }
            bindThemeInfo();
        }
    }



    /**
     * When the theme has a URL, fileName is both the URL's last segment and the saved file name.
     */
    public final void downloadTheme(String fileName) {
        final String themeName = ThemeFileNamer.getFileName(theme);
        final String fileUrl;
        // Only the null check on the URL picks the branch; the link pattern is the same in both.
        if (theme.getUrl() != null){
            final String themeLink = RestClient.getServerUrl() + "App/VideoEditor/Themes/Source/%s";
            fileUrl = String.format(themeLink, fileName);
        }
        else {
            final String themeLink = RestClient.getServerUrl() + "App/VideoEditor/Themes/Source/%s";
            fileUrl = String.format(themeLink, themeName + ".zip");
            // Without a url the zip is saved, and later unzipped, under the same name it is fetched by.
            fileName = themeName + ".zip";
        }

        // Same toggle as the sticker dialog: running is paused, paused is resumed, and any other
        // status starts a new task.
        if (DownloadStatus.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.pause(downloadId);
        } else if (DownloadStatus.PAUSED == DownloadManager.getStatus(downloadId)) {
            DownloadManager.resume(downloadId);
        } else {
            final DownloadTask task = DownloadManager.download(fileUrl, AppConfig.downloadDir, fileName)
                    .build();
            // Resetting the id on cancel lets the next call start a new task.
            task.setOnCancelListener(() -> downloadId = 0);
            task.setOnProgressListener(downloadProgress -> {
                // A server that sends no length reports a total of 0 or less; the bar then stays at 0.
                long percent = downloadProgress.totalBytes > 0 ? downloadProgress.currentBytes * 100L / downloadProgress.totalBytes : 0;
                // Progress can arrive after the activity is gone, so the views are updated only
                // while it is alive; for example, 3 of 12 MB gives 25.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                progressPercentDialogTheme.setProgress((int) percent);
                // The literal "%" fills the string's second argument, which the sticker dialog
                // uses for the file name.
                tvPercentDialogTheme.setText(getString(R.string.text_download_percent, percent, "%"));
            });
            // The callback gets the final file name, which in the no-URL case is the name built
            // from ThemeFileNamer plus ".zip".
            downloadId = task.start(
                    new ThemeDownloadCallback(this, fileName)
            );
        }
    }

    /**
     * Static accessor for the theme held by the given dialog.
     */
    public static ThemeOnline getTheme(DialogDownLoadThemeMenu dialogDownLoadThemeMenu) {
        return dialogDownLoadThemeMenu.theme;
    }

    public void setThemeListener(ThemeActionListener listener) {
        this.themeListener = listener;
    }

    /**
     * Returns the value it stores; isPaid changes what a tap on the done row does.
     */
    public static boolean setPaid(DialogDownLoadThemeMenu dialogDownLoadThemeMenu, boolean paid) {
        dialogDownLoadThemeMenu.isPaid = paid;
        return paid;
    }

    /**
     * Returns the value it stores; isDownloaded changes what a tap on the done text does.
     */
    public static boolean setDownloaded(DialogDownLoadThemeMenu dialogDownLoadThemeMenu, boolean downloaded) {
        dialogDownLoadThemeMenu.isDownloaded = downloaded;
        return downloaded;
    }

}
