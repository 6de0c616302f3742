/*
 * Wires one animation-sticker row's views into its holder and sends taps on the row container to a
 * click listener built from this binding and the holder. The constructor fills the holder's name
 * text and icon fields from the row view through Utils, which throws if an id is missing or has
 * the wrong type. It keeps the container so that unbind can later take the listener off, and
 * unbind may run only once.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.video.slideshow.ui.adapter.AnimationStickerClickListener;

public class AnimationStickerAdapter$AnimationStickerHolder_ViewBinding implements Unbinder {
  public AnimationStickerAdapter.AnimationStickerHolder target;

  /**
   * Kept only so unbind can remove the click listener set on it; unbind clears it too.
   */
  public View ctlAnimStickerView;

  @UiThread
  public AnimationStickerAdapter$AnimationStickerHolder_ViewBinding(
      final AnimationStickerAdapter.AnimationStickerHolder target, View source) {
    this.target = target;

    View view;
    target.txtNameAnimSticker = Utils.findRequiredViewAsType(source, R.id.txt_name_anim_sticker, "field 'txtNameAnimSticker'", TextView.class);
    target.imgAnimSticker = Utils.findRequiredViewAsType(source, R.id.img_anim_sticker, "field 'imgAnimSticker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ctl_anim_sticker, "method 'onClickView'");
    ctlAnimStickerView = view;
    view.setOnClickListener(new AnimationStickerClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationStickerAdapter.AnimationStickerHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNameAnimSticker = null;
    target.imgAnimSticker = null;

    ctlAnimStickerView.setOnClickListener(null);
    ctlAnimStickerView = null;
  }
}
