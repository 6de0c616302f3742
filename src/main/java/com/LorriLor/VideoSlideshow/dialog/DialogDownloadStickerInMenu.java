package com.LorriLor.VideoSlideshow.dialog;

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
import common.utils.AppUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerNewFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.privoza.networklibs.core.model.ListSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.config.AppConfig;
import app.dialog.StickerMenuDownloadCallback;
import app.dialog.StickerPageListener;
import app.view.ViewSizer;
import e.e.a.d_2;
import e.e.a.e_2;
import e.e.a.g.f_2;
import e.g.g_2;
import e.g.k_2;

import java.util.ArrayList;
import java.util.List;

public class DialogDownloadStickerInMenu extends DialogFragment implements ActionListener {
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
    public int position;
    public int downloadId;
    public boolean confirmCancelFlag = false;
    public List<ListSticker> stickerList = new ArrayList<>();
    public boolean downloadedFlag = false;
    public boolean checkDownloadFlag = false;
    public DownloadActionListener listener;

    @Override
    public void Da() {
        if (W() && s() != null && !s().isFinishing()) {
            super.Ea();
        }
    }

    public interface DownloadActionListener {
        void onUnlock();

        void onDone();
    }

    public static DialogDownloadStickerInMenu newInstance(Bundle extras) {
        DialogDownloadStickerInMenu f = new DialogDownloadStickerInMenu();
        f.m(extras);
        f.c(2, 0);
        return f;
    }

    public final void resetDownloadView() {

        txtTitleDownload.setText(e(R.string.txt_download));
        total_sticker.setVisibility(View.GONE);
        tvDoneDialogSticker.setVisibility(View.GONE);
        ListSticker s = getCurrentSticker();
        startDownload(s.getZipName());
    }

    public void resumeDownload() {
        if (s() != null && !s().isFinishing()) {
            showDownloadProgress();
            ListSticker s = getCurrentSticker();
            startDownload(s.getZipName());
        }
    }


    public final ListSticker getCurrentSticker() {
        return stickerList.get(position);
    }

    public final void setupViewSizes() {
        ViewSizer.resizeSquare(imgStickerNewBack, 64);
        ViewSizer.resizeSquare(imgStickerNewNext, 64);
        ViewSizer.resizeSquare(imageIconUnlockVideo, 64);
        ViewSizer.resize(linearBtnUnlockSticker, 924, 160);  // Proporção mantida (924/160 ≈ 5.775)
        ViewSizer.resizeSquare(imgClose, 40);
        setupClickListeners();
    }

    
    public final void setupPager() {
        StickerPagerAdapter adapter = new StickerPagerAdapter(y());
        viewpagerShowThumbStickerNew.setAdapter(adapter);
        viewpagerShowThumbStickerNew.a(new StickerPageListener(this));
    }

    
    public final void setupClickListeners() {
        AppUtils.bindButtonTouch(tvDoneDialogSticker, this);
        AppUtils.bindIconTouch(lnStickerNewDone, this);
        AppUtils.bindButtonTouch(linearBtnUnlockSticker, this);
    }

    public final void bindStickerInfo() {
        if (position >= 0 && position < stickerList.size()) {
            ListSticker s = stickerList.get(position);
            txt_name_sticker_new.setText(s.getName());
            total_sticker.setText(L().getString(R.string.text_total_sticker_in_pkg, String.valueOf(s.getTotalImage())));
            f_2 options = new f_2()
                    .a(e.e.a.c.b.s.a)
                    .d()
                    .d(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .b(R.drawable.icon_no_thumb_sticker_popup_sticker)
                    .a(R.drawable.icon_no_thumb_sticker_popup_sticker);

            String url1 = s.getThumbBack();
            e_2.a(s()).a(url1).a(options)
                    .a(d_2.b(R.anim.anim_fade_in)).a(ivThumbDialogSticker);
        }
    }

    public final void showContinueDownloadDialog() {
        AdController.getInstance().showConfirmDialog(s(), R.string.text_confirm_continue_download_pkg
                , e(R.string.text_button_continue)
                , e(R.string.text_button_cancel),
                false,
                (dialog, which) -> {
                    g_2.d(downloadId);

                }, (dialog, which) -> {
                    g_2.a(downloadId);
                    linearBtnUnlockSticker.setVisibility(View.VISIBLE);
                    lnDownloadSticker.setVisibility(View.GONE);
                    progressPercentDialogSticker.setProgress(0);
                    total_sticker.setVisibility(View.VISIBLE);
                    txtTitleDownload.setVisibility(View.GONE);
                    viewpagerShowThumbStickerNew.setPagingEnabled(true);
                });

    }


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

    public final void showDownloadProgress() {
        linearBtnUnlockSticker.setVisibility(View.GONE);
        lnDownloadSticker.setVisibility(View.VISIBLE);
        txtTitleDownload.setVisibility(View.VISIBLE);
        txtTitleDownload.setText(e(R.string.txt_download));
        total_sticker.setVisibility(View.GONE);
        tvDoneDialogSticker.setVisibility(View.GONE);
    }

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

    
    private class StickerPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public CharSequence a(int position) {
            return stickerList.get(position).getName();
        }

        @NonNull
        @Override
        public Fragment c(int position) {
            return StickerPagerNewFragment.newInstance(stickerList.get(position));
        }

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int a() {
            return stickerList.size();
        }
    }

    @Override
    public void ja() {
        this.listener = null;
        super.ja();
    }

    @Override
    public void ma() {
        super.ma();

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

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ln_sticker_new_back:
                if (g_2.b(downloadId) != k_2.QUEUED &&
                        g_2.b(downloadId) != k_2.RUNNING) {
                    if (position > 0) {
                        viewpagerShowThumbStickerNew.setCurrentItem(position - 1);
                    }
                }
                break;
            case R.id.ln_sticker_new_next:
                if (g_2.b(downloadId) != k_2.QUEUED &&
                        g_2.b(downloadId) != k_2.RUNNING) {
                    if (position < stickerList.size() - 1) {
                        viewpagerShowThumbStickerNew.setCurrentItem(position + 1);
                    }
                }
                break;
        }
    }

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.custom_dialog_home_sticker2, container, false);

            ButterKnife.a(this, rootView);

            setupViewSizes();

        }
        j(false);
        return rootView;
    }

    @Override
    public void a(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (x() != null) {
            position = x().getInt("position", 0);
            stickerList = x().getParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER");
            checkDownloadFlag = x().getBoolean("BUNDLE_CHECK_DOWNLOAD_STICKER", false);
            if (stickerList != null) {
                if (position == 0) {
                    imgStickerNewBack.setVisibility(View.INVISIBLE);
                } else if (position == stickerList.size() - 1) {
                    imgStickerNewNext.setVisibility(View.INVISIBLE);
                }
                bindStickerInfo();
            }
        }
        viewpagerShowThumbStickerNew.setOffscreenPageLimit(3);
        setupPager();
        viewpagerShowThumbStickerNew.setCurrentItem(position);
        super.a(view, savedInstanceState);
    }


    @Override
    public void onViewClicked(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.linear_btn_unlock_sticker:
                if (AppUtils.isNetworkAvailable(s())) {
                    if (g_2.b(downloadId) != k_2.QUEUED &&
                            g_2.b(downloadId) != k_2.RUNNING) {
                        if (listener != null) {
                            listener.onUnlock();
                        }
                    }
                } else {
                    ToastUtils.show(R.string.message_network_not_available);
                }
                break;


            case R.id.ln_sticker_new_done:
                if (confirmCancelFlag) {
                    if (g_2.b(downloadId) == k_2.RUNNING) {
                        g_2.c(downloadId);
                        showContinueDownloadDialog();
                    } else {
                        if (listener != null) {
                            listener.onDone();
                        }
                    }
                } else {
                    Logger.log("DialogDownloadStickerInMenu", "STATUS: " + g_2.b(downloadId).toString());
                    k_2 status = g_2.b(downloadId);
                    if (status == k_2.QUEUED ||
                            status == k_2.RUNNING ||
                            status == k_2.PAUSED) {
                        if (status != k_2.PAUSED) {
                            g_2.c(downloadId);
                            showContinueDownloadDialog();
                        }
                    } else {
                        Da();
                    }
                }
                break;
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
        String removeAdsPkgZip = packName;
        String url = "http://203.0.113.10/App/VideoEditor/Stickers/Sticker_Zip/" + removeAdsPkgZip;
        String dirPath = AppConfig.downloadDir;
        String fileName = removeAdsPkgZip;

        if (k_2.RUNNING == g_2.b(downloadId)) {
            g_2.c(downloadId);
            return;
        }

        if (k_2.PAUSED == g_2.b(downloadId)) {
            g_2.d(downloadId);
        } else {

            e.g.f.f_2 builder = g_2.a(url, dirPath, fileName).a();
            builder.a(() -> {
                downloadId = 0;
            });

            builder.a(progress -> {
                // Progress callback
                long per = progress.a * 100L / progress.b;
                if (s() != null && !s().isFinishing()) {
                    progressPercentDialogSticker.setProgress((int) per);
                    tvPercentDialogSticker.setText(a(R.string.text_download_percent, per, "%"));
                    viewpagerShowThumbStickerNew.setPagingEnabled(false);
                }
            });

            downloadId = builder.a(new StickerMenuDownloadCallback(this, packName));
        }
    }


    public final void applyWindowParams(WindowManager.LayoutParams layoutParams) {
        if (Fa().getWindow() != null) {
            Fa().getWindow().setAttributes(layoutParams);
        }
    }
}
