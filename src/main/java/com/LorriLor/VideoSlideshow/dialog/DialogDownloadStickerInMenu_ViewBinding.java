/*
 * Connects the sticker dialog's view fields to views in its inflated layout, and gives the back
 * and next containers click listeners that hold this binding and the dialog. The constructor looks
 * up each required view by id and type. unbind reverses this: it nulls the target reference,
 * clears each bound view field and removes both click listeners. A second unbind finds target null
 * and throws IllegalStateException.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.dialog.BackButtonClickListener;
import app.dialog.NextButtonClickListener;

public class DialogDownloadStickerInMenu_ViewBinding implements Unbinder {

    /**
     * The dialog being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    public DialogDownloadStickerInMenu target;
    /**
     * The two arrow containers are kept so unbind can remove their click listeners.
     */
    public View nextButtonView;
    public View backButtonView;

    @UiThread
    public DialogDownloadStickerInMenu_ViewBinding(DialogDownloadStickerInMenu target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.ivThumbDialogSticker = Utils.findRequiredViewAsType(source, R.id.iv_thumb_dialog_sticker, "field 'ivThumbDialogSticker'", ImageView.class);
        target.tvPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.tv_percent_dialog_sticker, "field 'tvPercentDialogSticker'", TextView.class);
        target.txt_name_sticker_new = Utils.findRequiredViewAsType(source, R.id.txt_name_sticker_new, "field 'txt_name_sticker_new'", TextView.class);
        target.total_sticker = Utils.findRequiredViewAsType(source, R.id.total_sticker, "field 'total_sticker'", TextView.class);
        target.progressPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.progress_percent_dialog_sticker, "field 'progressPercentDialogSticker'", ProgressBar.class);
        target.tvDoneDialogSticker = Utils.findRequiredViewAsType(source, R.id.tv_done_dialog_sticker, "field 'tvDoneDialogSticker'", TextView.class);
        target.imgStickerNewBack = Utils.findRequiredViewAsType(source, R.id.img_sticker_new_back, "field 'imgStickerNewBack'", ImageView.class);
        target.viewpagerShowThumbStickerNew = Utils.findRequiredViewAsType(source, R.id.viewpager_show_thumb_sticker_new, "field 'viewpagerShowThumbStickerNew'", CustomViewPager.class);
        target.imgStickerNewNext = Utils.findRequiredViewAsType(source, R.id.img_sticker_new_next, "field 'imgStickerNewNext'", ImageView.class);
        target.lnDownloadSticker = Utils.findRequiredViewAsType(source, R.id.ln_download_sticker, "field 'lnDownloadSticker'", LinearLayout.class);
        target.imageIconUnlockVideo = Utils.findRequiredViewAsType(source, R.id.image_icon_unlock_video, "field 'imageIconUnlockVideo'", ImageView.class);
        target.linearBtnUnlockSticker = Utils.findRequiredViewAsType(source, R.id.linear_btn_unlock_sticker, "field 'linearBtnUnlockSticker'", LinearLayout.class);
        target.lnStickerNewDone = Utils.findRequiredViewAsType(source, R.id.ln_sticker_new_done, "field 'lnStickerNewDone'", LinearLayout.class);
        // imgClose is bound to the image with id img_sticker_new_done, while its container
        // ln_sticker_new_done is bound to lnStickerNewDone.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_sticker_new_done, "field 'imgClose'", ImageView.class);
        target.txtTitleDownload = Utils.findRequiredViewAsType(source, R.id.txt_title_download, "field 'txtTitleDownload'", TextView.class);

        View view;
        // The description names onViewClicked, which switches on these same two container ids.
        view = Utils.findRequiredView(source, R.id.ln_sticker_new_next, "method 'onViewClicked'");
        nextButtonView = view;
        view.setOnClickListener(new NextButtonClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.ln_sticker_new_back, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new BackButtonClickListener(this, target));
    }

    @Override
    public void unbind() {
        DialogDownloadStickerInMenu target = this.target;
        // Reading and clearing target first makes a second call fail before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumbDialogSticker = null;
        target.tvPercentDialogSticker = null;
        target.txt_name_sticker_new = null;
        target.total_sticker = null;
        target.progressPercentDialogSticker = null;
        target.tvDoneDialogSticker = null;
        target.imgStickerNewBack = null;
        target.viewpagerShowThumbStickerNew = null;
        target.imgStickerNewNext = null;
        target.lnDownloadSticker = null;
        target.imageIconUnlockVideo = null;
        target.linearBtnUnlockSticker = null;
        target.lnStickerNewDone = null;
        target.imgClose = null;
        target.txtTitleDownload = null;

        // Removing the listeners stops the views from keeping references to this binding and the
        // dialog.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
