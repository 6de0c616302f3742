/*
 * Binds ten TextActivity view fields to views in its layout and clears them on unbind, following
 * the same pattern as the other bindings. Each field is assigned from the view whose layout id is
 * given beside it, and several ids differ from their field names: linear_ad_text_screen feeds
 * layoutAdText and iv_play feeds mImgPlay. No listeners are attached here, so unbind only has to
 * null the fields.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class TextActivity_ViewBinding implements Unbinder {
    public TextActivity target;

    @UiThread
    public TextActivity_ViewBinding(TextActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view is not of the stated class.
        target.layoutAdText = Utils.findRequiredViewAsType(source, R.id.linear_ad_text_screen, "field 'layoutAdText'", LinearLayout.class);
        target.llAddMoreText = Utils.findRequiredViewAsType(source, R.id.ll_next_add_text, "field 'llAddMoreText'", LinearLayout.class);
        target.rlChooseText = Utils.findRequiredViewAsType(source, R.id.rl_choose_text, "field 'rlChooseText'", RelativeLayout.class);
        target.rcChooseText = Utils.findRequiredViewAsType(source, R.id.recycler_choose_text, "field 'rcChooseText'", RecyclerView.class);
        target.lnPlayVideoSticker = Utils.findRequiredViewAsType(source, R.id.ln_play_video_sticker, "field 'lnPlayVideoSticker'", LinearLayout.class);
        target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mImgPlay'", ImageView.class);
        target.mTvTimeControl = Utils.findRequiredViewAsType(source, R.id.tv_time_control_sticker, "field 'mTvTimeControl'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_sticker, "field 'mSeekBar'", SeekBar.class);
        target.mTvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_sticker, "field 'mTvTimeDuration'", TextView.class);
        target.llContainerDurationSticker = Utils.findRequiredViewAsType(source, R.id.ll_container_duration_sticker, "field 'llContainerDurationSticker'", LinearLayout.class);
    }

    /**
     * Taking target into a local and nulling this.target first makes a second call throw
     * IllegalStateException. The fields are then nulled one by one, so any field added to the
     * constructor must also be cleared here.
     */
    public void unbind() {
        TextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAdText = null;
        target.llAddMoreText = null;
        target.rlChooseText = null;
        target.rcChooseText = null;
        target.lnPlayVideoSticker = null;
        target.mImgPlay = null;
        target.mTvTimeControl = null;
        target.mSeekBar = null;
        target.mTvTimeDuration = null;
        target.llContainerDurationSticker = null;

    }
}
