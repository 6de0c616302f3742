/*
 * Binds the maker screen's main ad row, render ad row, back image shown while rendering and a text
 * view from a source view into the activity's fields, and clears them in unbind. Binding must
 * happen before those fields are used, and unbind can run only once.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class VideoMakerActivity_ViewBinding implements Unbinder {
  public VideoMakerActivity target;

  @UiThread
  public VideoMakerActivity_ViewBinding(VideoMakerActivity target, View source) {
    this.target = target;

    target.layoutAdMain = Utils.findRequiredViewAsType(source, R.id.linear_ad_video_maker, "field 'layoutAdMain'", LinearLayout.class);
    target.layoutAdRender = Utils.findRequiredViewAsType(source, R.id.linear_ad_render, "field 'layoutAdRender'", LinearLayout.class);
    target.imgBackRendering = Utils.findRequiredViewAsType(source, R.id.img_back_rendering, "field 'imgBackRendering'", ImageView.class);
    target.txtChart = Utils.findRequiredViewAsType(source, R.id.txt_chart, "field 'txtChart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMakerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call fails the check above instead of
    // clearing twice.
    this.target = null;

    target.layoutAdMain = null;
    target.layoutAdRender = null;
    target.imgBackRendering = null;
    target.txtChart = null;
  }
}
