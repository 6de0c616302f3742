/*
 * Connects StickerPagerFragment's public view fields to views in an inflated layout by id and
 * wires the unlock button's click listener. Each lookup is required, so a layout missing any of
 * these ids fails during binding. unbind clears every field and the listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ui.fragment.UnlockClickListener;

public class StickerPagerFragment_ViewBinding implements Unbinder {
    public StickerPagerFragment target;
    /**
     * Held separately so unbind can remove the button's click listener after the fragment's field
     * is cleared.
     */
    public View unlockButtonView;

    @UiThread
    public StickerPagerFragment_ViewBinding(StickerPagerFragment target, View source) {
        this.target = target;
        target.tvPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.tv_percent_dialog_sticker, "field 'tvPercentDialogSticker'", TextView.class);
        target.progressPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.progress_percent_dialog_sticker, "field 'progressPercentDialogSticker'", ProgressBar.class);
        target.tvDoneDialogSticker = Utils.findRequiredViewAsType(source, R.id.tv_done_dialog_sticker, "field 'tvDoneDialogSticker'", TextView.class);
        target.lnDownloadSticker = Utils.findRequiredViewAsType(source, R.id.ln_download_sticker, "field 'lnDownloadSticker'", LinearLayout.class);
        target.mGridStickers = Utils.findRequiredViewAsType(source, R.id.grid_sticker_image, "field 'mGridStickers'", GridView.class);
        target.rootUnlock = Utils.findRequiredViewAsType(source, R.id.frame_root_unlock, "field 'rootUnlock'", RelativeLayout.class);
        // The same view is cast into the btnUnlockSticker field and also given the click listener.
        View view = Utils.findRequiredView(source, R.id.linear_btn_unlock_sticker, "field 'btnUnlockSticker' and method 'onUnlockSticker'");
        target.btnUnlockSticker = Utils.castView(view, R.id.linear_btn_unlock_sticker, "field 'btnUnlockSticker'", LinearLayout.class);
        unlockButtonView = view;
        // The listener is given both this binding and the fragment.
        view.setOnClickListener(new UnlockClickListener(this, target));
        target.iconUnlock = Utils.findRequiredViewAsType(source, R.id.image_icon_unlock_video, "field 'iconUnlock'", ImageView.class);
    }

    @Override
    public void unbind() {
        StickerPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as cleared for any later unbind call.
        this.target = null;

        target.tvPercentDialogSticker = null;
        target.progressPercentDialogSticker = null;
        target.tvDoneDialogSticker = null;
        target.lnDownloadSticker = null;
        target.mGridStickers = null;
        target.rootUnlock = null;
        target.btnUnlockSticker = null;
        target.iconUnlock = null;

        // Removes the click listener set in the constructor before the view reference is dropped.
        unlockButtonView.setOnClickListener(null);
        unlockButtonView = null;
    }
}
