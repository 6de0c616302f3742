/*
 * Looks up the one sticker image of a sticker-pack row into a ListStickerNewHolder's imgSticker
 * field, failing through Utils if the id is missing or is not an ImageView. unbind nulls that
 * field and throws if the bindings were already cleared.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class ListStickerNewAdapter$ListStickerNewHolder_ViewBinding implements Unbinder {
  public ListStickerNewAdapter.ListStickerNewHolder target;

  @UiThread
  public ListStickerNewAdapter$ListStickerNewHolder_ViewBinding(
      ListStickerNewAdapter.ListStickerNewHolder target, View source) {
    this.target = target;

    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.imgSticker, "field 'imgSticker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStickerNewAdapter.ListStickerNewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSticker = null;
  }
}
