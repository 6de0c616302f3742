/*
 * Shows a frameless dialog that pages through the sticker packs passed in its arguments. For the
 * current pack it shows the name, the image count and a thumbnail, and it downloads the pack's zip
 * through DownloadManager. onCreateView inflates and binds the views once, and onViewCreated reads
 * position, list and flag from the arguments, binds the current pack and builds the pager, whose
 * StickerPageListener receives this dialog. The single downloadId field ties every control to one
 * download: while that download is QUEUED or RUNNING, the arrows and unlock do nothing, and
 * closing pauses it and asks whether to continue. Unlock and done actions go to a
 * DownloadActionListener that setListener sets and onDetach clears.
 */
package com.LorriLor.VideoSlideshow.dialog;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.ButterKnife;

import common.listener.ActionListener;
import common.utils.AdController;
import common.util.AppUtils;
import common.util.Logger;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerNewFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.privoza.networklibs.core.model.ListSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;

import app.config.AppConfig;
import app.dialog.StickerMenuDownloadCallback;
import app.dialog.StickerPageListener;
import app.video.slideshow.util.ViewSizer;
import app.download.request.DownloadTask;
import app.download.DownloadManager;
import app.download.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to AppUtils.setClickListener in setupClickListeners as the ActionListener, and
 * onViewTouched switches on the view id of the done, close-container and unlock views.
 */
public class DialogDownloadStickerInMenu extends DialogFragment implements ActionListener {
    /**
     * These view fields are filled by DialogDownloadStickerInMenu_ViewBinding from the inflated
     * layout and set back to null by its unbind.
     */
    @Nullable
    public TextView tvPercentDialogSticker;
    @Nullable
    public TextView tvDoneDialogSticker;
    @Nullable
    public LinearLayout linearBtnUnlockSticker;
    @Nullable
    public TextView txtTitleDownload;
    @Nullable
    public ImageView imgClose;
    @Nullable
    public LinearLayout lnStickerNewDone;
    @Nullable
    public ImageView ivThumbDialogSticker;
    @Nullable
    public TextView txt_name_sticker_new;
    @Nullable
    public TextView total_sticker;
    @Nullable
    public ProgressBar progressPercentDialogSticker;
    @Nullable
    public LinearLayout lnDownloadSticker;
    @Nullable
    public CustomViewPager viewpagerShowThumbStickerNew;
    @Nullable
    public ImageView imgStickerNewBack;
    @Nullable
    public ImageView imgStickerNewNext;
    @Nullable
    public ImageView imageIconUnlockVideo;

    public View rootView;
    /**
     * Index into stickerList of the pack on screen, read from the "position" argument with default
     * 0; getCurrentSticker uses it without a bounds check.
     */
    public int position;
    /**
     * Id returned by DownloadTask.start; the task's cancel listener sets it back to 0, and every
     * status check in this class looks up this id.
     */
    public int downloadId;
    /**
     * When true, the close button calls listener.onDone unless the download is RUNNING, instead of
     * dismissing; it is set from outside through setConfirmCancelFlag.
     */
    public boolean confirmCancelFlag = false;
    /**
     * onViewCreated replaces this list with the argument list, which is null when the key is
     * absent.
     */
    public List<ListSticker> stickerList = new ArrayList<>();
    /**
     * When true, the Done text calls resetDownloadView instead of listener.onDone.
     */
    public boolean downloadedFlag = false;
    public boolean checkDownloadFlag = false;
    public DownloadActionListener listener;

    /**
     * Dismisses with state loss allowed, and only while the fragment is added to a live activity,
     * so a late call after the activity finishes does nothing.
     */
    public void dismissIfAttached() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * onUnlock fires when unlock is tapped with network available and no queued or running
     * download; onDone fires from the close and Done paths.
     */
    public interface DownloadActionListener {
        void onUnlock();

        void onDone();
    }

    /**
     * The bundle is read later under "position", "BUNDLE_LIST_DOWNLOAD_STICKER" and
     * "BUNDLE_CHECK_DOWNLOAD_STICKER"; the no-frame style applies DownloadDialogStyle.
     */
    public static DialogDownloadStickerInMenu newInstance(Bundle extras) {
        DialogDownloadStickerInMenu f = new DialogDownloadStickerInMenu();
        f.setArguments(extras);
        f.setStyle(STYLE_NO_FRAME, R.style.DownloadDialogStyle);
        return f;
    }

    /**
     * Resets the title and hides the count and Done before calling startDownload, whose state
     * checks then pause a RUNNING download, resume a PAUSED one or start a new one.
     */
    public final void resetDownloadView() {

        txtTitleDownload.setText(getString(R.string.txt_download));
        total_sticker.setVisibility(View.GONE);
        tvDoneDialogSticker.setVisibility(View.GONE);
        ListSticker sticker = getCurrentSticker();
        startDownload(sticker.getZipName());
    }

    /**
     * Does nothing once the activity is finishing; otherwise it switches to the progress layout
     * before handing the current pack to startDownload.
     */
    public void resumeDownload() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showDownloadProgress();
            ListSticker sticker = getCurrentSticker();
            startDownload(sticker.getZipName());
        }
    }


    /**
     * Static accessors that read the current pack or write the flags and download id from outside;
     * they change the fields directly and do not refresh any view.
     */
    public static ListSticker getCurrentStickerOf(DialogDownloadStickerInMenu dialog) {
        return dialog.getCurrentSticker();
    }

    public static void setConfirmCancelFlag(DialogDownloadStickerInMenu dialog, boolean flag) {
        dialog.confirmCancelFlag = flag;
    }

    public static void setDownloadedFlag(DialogDownloadStickerInMenu dialog, boolean flag) {
        dialog.downloadedFlag = flag;
    }

    public static void setDownloadId(DialogDownloadStickerInMenu dialog, int id) {
        dialog.downloadId = id;
    }

    /**
     * Requires stickerList to be non-null and position to lie in 0..size-1, otherwise List.get
     * throws.
     */
    public final ListSticker getCurrentSticker() {
        return stickerList.get(position);
    }

    /**
     * Each value is passed to ViewSizer in its own units. Because this method ends by registering
     * click listeners, it must run after the views are bound.
     */
    public final void setupViewSizes() {
        ViewSizer.resizeSquare(imgStickerNewBack, 64);
        ViewSizer.resizeSquare(imgStickerNewNext, 64);
        ViewSizer.resizeSquare(imageIconUnlockVideo, 64);
        ViewSizer.resize(linearBtnUnlockSticker, 924, 160);  // Proporção mantida (924/160 ≈ 5.775)
        ViewSizer.resizeSquare(imgClose, 40);
        setupClickListeners();
    }

    
    /**
     * The adapter uses the child fragment manager so the page fragments belong to this dialog, and
     * the page-change listener is given this dialog.
     */
    public final void setupPager() {
        StickerPagerAdapter adapter = new StickerPagerAdapter(getChildFragmentManager());
        viewpagerShowThumbStickerNew.setAdapter(adapter);
        viewpagerShowThumbStickerNew.addOnPageChangeListener(new StickerPageListener(this));
    }

    
    public final void setupClickListeners() {
        AppUtils.setClickListener(tvDoneDialogSticker, this);
        AppUtils.setClickListener(lnStickerNewDone, this);
        AppUtils.setClickListener(linearBtnUnlockSticker, this);
    }

    /**
     * The bounds check leaves the views unchanged for an out-of-range position. Glide caches both
     * the source and the transformed image, center-crops it, shows the same no-thumb drawable
     * while loading, on error and for a null URL, and fades the result in.
     */
    public final void bindStickerInfo() {
        if (position >= 0 && position < stickerList.size()) {
            ListSticker sticker = stickerList.get(position);
            txt_name_sticker_new.setText(sticker.getName());
            total_sticker.setText(getResources().getString(R.string.text_total_sticker_in_pkg, String.valueOf(sticker.getTotalImage())));
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .fallback(R.drawable.icon_no_thumb_sticker_popup_sticker);

            Glide.with(getActivity()).load(sticker.getThumbBack()).apply(options)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(ivThumbDialogSticker);
        }
    }

    /**
     * Used after a download has been paused. Continue resumes the same id. Cancel cancels it,
     * which makes the task's cancel listener zero downloadId, shows the unlock layout with the bar
     * at 0 and turns paging back on after the progress listener turned it off.
     */
    public final void showContinueDownloadDialog() {
        AdController.getInstance().showConfirmDialog(getActivity(), R.string.text_confirm_continue_download_pkg
                , getString(R.string.text_button_continue)
                , getString(R.string.text_button_cancel),
                false,
                (dialog, which) -> {
                    DownloadManager.resume(downloadId);

                }, (dialog, which) -> {
                    DownloadManager.cancel(downloadId);
                    linearBtnUnlockSticker.setVisibility(View.VISIBLE);
                    lnDownloadSticker.setVisibility(View.GONE);
                    progressPercentDialogSticker.setProgress(0);
                    total_sticker.setVisibility(View.VISIBLE);
                    txtTitleDownload.setVisibility(View.GONE);
                    viewpagerShowThumbStickerNew.setPagingEnabled(true);
                });

    }


    /**
     * An unlocked pack shows the download row with the bar full; a locked pack shows the unlock
     * button and the image count with the bar at 0.
     */
    public final void updateUnlockState() {
        if (getCurrentSticker().isUnlock()) {
            linearBtnUnlockSticker.setVisibility(View.GONE);
            lnDownloadSticker.setVisibility(View.VISIBLE);
            txtTitleDownload.setVisibility(View.VISIBLE);
            progressPercentDialogSticker.setProgress(100);
            total_sticker.setVisibility(View.GONE);
        } else {
            linearBtnUnlockSticker.setVisibility(View.VISIBLE);
            progressPercentDialogSticker.setProgress(0);
            lnDownloadSticker.setVisibility(View.GONE);
            txtTitleDownload.setVisibility(View.GONE);
            total_sticker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the unlock button, the image count and Done, and shows the download row under the
     * download title; it does not touch the progress value.
     */
    public final void showDownloadProgress() {
        linearBtnUnlockSticker.setVisibility(View.GONE);
        lnDownloadSticker.setVisibility(View.VISIBLE);
        txtTitleDownload.setVisibility(View.VISIBLE);
        txtTitleDownload.setText(getString(R.string.txt_download));
        total_sticker.setVisibility(View.GONE);
        tvDoneDialogSticker.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps each arrow's space so the row does not shift. For example, with 3 packs at
     * position 2, next is hidden and back shown; with 1 pack both are hidden.
     */
    public final void updateNavArrows() {
        if (position == stickerList.size() - 1) {
            imgStickerNewNext.setVisibility(View.INVISIBLE);
        } else {
            imgStickerNewNext.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            imgStickerNewBack.setVisibility(View.INVISIBLE);
        } else {
            imgStickerNewBack.setVisibility(View.VISIBLE);
        }
    }

    
    /**
     * Pages are built from stickerList on demand, and FragmentStatePagerAdapter destroys
     * off-screen page fragments while keeping only their saved state.
     */
    private class StickerPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return stickerList.get(position).getName();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return StickerPagerNewFragment.newInstance(stickerList.get(position));
        }

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return stickerList.size();
        }
    }

    /**
     * Drops the listener on detach; every call to it checks for null, so later taps reach no host.
     */
    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart, when the dialog window exists. A fresh LayoutParams replaces the window
        // attributes: width is 95% of the screen (1080 px gives 1026), height wraps the content
        // and the background is dimmed by 0.6.
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = (int) (width * 0.95);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f; //0.6 for 60% dimming
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        applyWindowParams(layoutParams);
    }

    /**
     * Back and next only move the pager while the tracked download is neither QUEUED nor RUNNING,
     * and only within 0..size-1, so the pack cannot change during a download.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ln_sticker_new_back:
                if (DownloadManager.getStatus(downloadId) != DownloadStatus.QUEUED &&
                        DownloadManager.getStatus(downloadId) != DownloadStatus.RUNNING) {
                    if (position > 0) {
                        viewpagerShowThumbStickerNew.setCurrentItem(position - 1);
                    }
                }
                break;
            case R.id.ln_sticker_new_next:
                if (DownloadManager.getStatus(downloadId) != DownloadStatus.QUEUED &&
                        DownloadManager.getStatus(downloadId) != DownloadStatus.RUNNING) {
                    if (position < stickerList.size() - 1) {
                        viewpagerShowThumbStickerNew.setCurrentItem(position + 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so binding, sizing and listener setup happen
        // once per instance even if onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.custom_dialog_home_sticker2, container, false);

            ButterKnife.bind(this, rootView);

            setupViewSizes();

        }
        // Back and outside taps no longer dismiss, so closing goes only through the close button
        // logic in onViewTouched.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arrows are only hidden here for the first and last pack; updateNavArrows handles later
        // changes.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
            stickerList = getArguments().getParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER");
            checkDownloadFlag = getArguments().getBoolean("BUNDLE_CHECK_DOWNLOAD_STICKER", false);
            if (stickerList != null) {
                if (position == 0) {
                    imgStickerNewBack.setVisibility(View.INVISIBLE);
                }
                if (position == stickerList.size() - 1) {
                    imgStickerNewNext.setVisibility(View.INVISIBLE);
                }
                bindStickerInfo();
            }
        }
        // Keeps three pages on each side of the current one alive.
        viewpagerShowThumbStickerNew.setOffscreenPageLimit(3);
        setupPager();
        // Set after the adapter is attached so the pager opens on the requested pack rather than
        // page 0.
        viewpagerShowThumbStickerNew.setCurrentItem(position);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onViewTouched(View view, MotionEvent event) {
        switch (view.getId()) {
            // Without network, a toast is shown. With network, unlock is ignored while a download
            // is queued or running.
            case R.id.linear_btn_unlock_sticker:
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    if (DownloadManager.getStatus(downloadId) != DownloadStatus.QUEUED &&
                            DownloadManager.getStatus(downloadId) != DownloadStatus.RUNNING) {
                        if (listener != null) {
                            listener.onUnlock();
                        }
                    }
                } else {
                    ToastUtils.show(R.string.message_network_not_available);
                }
                break;


            // Without confirmCancelFlag: QUEUED or RUNNING pauses the download and asks whether to
            // continue, PAUSED does nothing, and any other status, including no download,
            // dismisses the dialog.
            case R.id.ln_sticker_new_done:
                if (confirmCancelFlag) {
                    if (DownloadManager.getStatus(downloadId) == DownloadStatus.RUNNING) {
                        DownloadManager.pause(downloadId);
                        showContinueDownloadDialog();
                    } else {
                        if (listener != null) {
                            listener.onDone();
                        }
                    }
                } else {
                    Logger.log("DialogDownloadStickerInMenu", "STATUS: " + DownloadManager.getStatus(downloadId).toString());
                    DownloadStatus status = DownloadManager.getStatus(downloadId);
                    if (status == DownloadStatus.QUEUED ||
                            status == DownloadStatus.RUNNING ||
                            status == DownloadStatus.PAUSED) {
                        if (status != DownloadStatus.PAUSED) {
                            DownloadManager.pause(downloadId);
                            showContinueDownloadDialog();
                        }
                    } else {
                        dismissIfAttached();
                    }
                }
                break;
            // downloadedFlag decides whether Done restarts the download through resetDownloadView
            // or reports completion to the listener.
            case R.id.tv_done_dialog_sticker:
                if (downloadedFlag) {
                    resetDownloadView();
                } else {
                    if (listener != null) {
                        listener.onDone();
                    }
                }
                break;
        }
    }

    public void setListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    // Pauses a running download, resumes a paused one, otherwise starts a new one
    public final void startDownload(String packName) {
        // The zip URL is the RestClient server URL plus a fixed path plus the pack name, and the
        // file is saved under AppConfig.downloadDir using the pack name as file name.
        String url = RestClient.getServerUrl() + "App/VideoEditor/Stickers/Sticker_Zip/" + packName;
        String dirPath = AppConfig.downloadDir;
        String fileName = packName;

        // The RUNNING check comes first and returns, so a tap during a download pauses it and
        // never creates a second task.
        if (DownloadStatus.RUNNING == DownloadManager.getStatus(downloadId)) {
            DownloadManager.pause(downloadId);
            return;
        }

        if (DownloadStatus.PAUSED == DownloadManager.getStatus(downloadId)) {
            DownloadManager.resume(downloadId);
        } else {

            // Any status other than RUNNING or PAUSED, including an id of 0 that matches no task,
            // builds and starts a new task.
            DownloadTask task = DownloadManager.download(url, dirPath, fileName).build();
            // Zeroing the id on cancel makes the next startDownload create a new task instead of
            // looking up the cancelled one.
            task.setOnCancelListener(() -> {
                downloadId = 0;
            });

            task.setOnProgressListener(progress -> {
                // Progress callback
                // A server that sends no length gives totalBytes 0: the bar then stays at 0.
                long percent = progress.totalBytes > 0 ? progress.currentBytes * 100L / progress.totalBytes : 0;
                // For example, 512000 of 2048000 bytes gives 25; the long arithmetic keeps
                // currentBytes * 100 from overflowing int. Views are only touched while the
                // activity lives, and paging is turned off on every update.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressPercentDialogSticker.setProgress((int) percent);
                    tvPercentDialogSticker.setText(getString(R.string.text_download_percent, percent, "%"));
                    viewpagerShowThumbStickerNew.setPagingEnabled(false);
                }
            });

            // The callback receives this dialog and the pack name, and the id it returns becomes
            // the one every later status check uses.
            downloadId = task.start(new StickerMenuDownloadCallback(this, packName));
        }
    }


    /**
     * getDialog() is only valid once the dialog exists, which is why this is called from onStart.
     */
    public final void applyWindowParams(WindowManager.LayoutParams layoutParams) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }
}
