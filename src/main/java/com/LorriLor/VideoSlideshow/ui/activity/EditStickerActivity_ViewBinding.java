/*
 * Binds ten views of EditStickerActivity's layout into its fields by resource id: the back, save
 * and play containers, the ad container, the effect and duration containers, the effect
 * RecyclerView, the sticker chooser and two images. No listeners are attached, so unbind only
 * nulls the same ten fields and drops the activity's references to the views. Construct it once
 * the layout is in place; a second unbind throws because target is already null.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class EditStickerActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a repeated call.
     */
    public EditStickerActivity target;

    @UiThread
    public EditStickerActivity_ViewBinding(EditStickerActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from source or the
        // view cannot be cast to the given class, so the layout must provide all ten ids with
        // matching types.
        target.lnStickerBack = Utils.findRequiredViewAsType(source, R.id.ln_sticker_back, "field 'lnStickerBack'", LinearLayout.class);
        target.lnStickerSave = Utils.findRequiredViewAsType(source, R.id.ln_sticker_save, "field 'lnStickerSave'", LinearLayout.class);
        target.lnPlayVideoSticker = Utils.findRequiredViewAsType(source, R.id.ln_play_video_sticker, "field 'lnPlayVideoSticker'", LinearLayout.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.linear_ad_edit_sticker, "field 'layoutAd'", LinearLayout.class);
        target.llEffectSticker = Utils.findRequiredViewAsType(source, R.id.ll_effect_sticker, "field 'llEffectSticker'", LinearLayout.class);
        target.llContainerDurationSticker = Utils.findRequiredViewAsType(source, R.id.ll_container_duration_sticker, "field 'llContainerDurationSticker'", LinearLayout.class);
        target.recyclerEffectSticker = Utils.findRequiredViewAsType(source, R.id.recycler_effect_sticker, "field 'recyclerEffectSticker'", RecyclerView.class);
        target.chooserSticker = Utils.findRequiredViewAsType(source, R.id.chooser_sticker, "field 'chooserSticker'", ChooserSticker.class);
        target.icStickersTxt = Utils.findRequiredViewAsType(source, R.id.ic_stickers_txt, "field 'icStickersTxt'", ImageView.class);
        target.imgAddSticker = Utils.findRequiredViewAsType(source, R.id.img_add_sticker, "field 'imgAddSticker'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditStickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnStickerBack = null;
        target.lnStickerSave = null;
        target.lnPlayVideoSticker = null;
        target.layoutAd = null;
        target.llEffectSticker = null;
        target.llContainerDurationSticker = null;
        target.recyclerEffectSticker = null;
        target.chooserSticker = null;
        target.icStickersTxt = null;
        target.imgAddSticker = null;
    }
}
