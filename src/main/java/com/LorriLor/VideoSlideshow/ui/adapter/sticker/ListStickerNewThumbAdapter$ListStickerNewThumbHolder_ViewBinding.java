/*
 * Looks up the sticker image of a sticker-thumbnail row into a ListStickerNewThumbHolder's
 * imgSticker field. It goes through Utils, which throws if the id is absent or the view is not an
 * ImageView. unbind nulls the field and throws on a second call.
 */
package com.LorriLor.VideoSlideshow.ui.adapter.sticker;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class ListStickerNewThumbAdapter$ListStickerNewThumbHolder_ViewBinding implements Unbinder {
  public ListStickerNewThumbAdapter.ListStickerNewThumbHolder target;

  @UiThread
  public ListStickerNewThumbAdapter$ListStickerNewThumbHolder_ViewBinding(
      ListStickerNewThumbAdapter.ListStickerNewThumbHolder target, View source) {
    this.target = target;

    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.imgSticker, "field 'imgSticker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStickerNewThumbAdapter.ListStickerNewThumbHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSticker = null;
  }
}
