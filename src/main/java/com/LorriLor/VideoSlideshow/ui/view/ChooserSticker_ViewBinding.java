/*
 * Binds the five views of the sticker tab layout into ChooserSticker's public fields and clears
 * them on unbind. ButterKnife.bind in initView constructs it with the inflated child as source.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class ChooserSticker_ViewBinding implements Unbinder {
  public ChooserSticker target;

  @UiThread
  public ChooserSticker_ViewBinding(ChooserSticker target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type. tabSticker must
    // be a NewVideoTabIconIndicator, and buttonDone is the view whose id onViewTouched checks.
    target.tabSticker = Utils.findRequiredViewAsType(source, R.id.header_tab_sticker, "field 'tabSticker'", NewVideoTabIconIndicator.class);
    target.iconDone = Utils.findRequiredViewAsType(source, R.id.image_done_sticker, "field 'iconDone'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_sticker, "field 'viewPager'", ViewPager.class);
    target.layoutSticker = Utils.findRequiredViewAsType(source, R.id.linear_container_sticker, "field 'layoutSticker'", RelativeLayout.class);
    target.buttonDone = Utils.findRequiredViewAsType(source, R.id.linear_sticker_done, "field 'buttonDone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooserSticker target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSticker = null;
    target.iconDone = null;
    target.viewPager = null;
    target.layoutSticker = null;
    target.buttonDone = null;
  }
}
