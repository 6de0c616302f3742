/*
 * Binds the splash image into LoadingActivity.imageSlash on construction and clears it on unbind;
 * because the target is nulled, a second unbind throws IllegalStateException.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  public LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    // The required lookup fails if the view is missing, and the error names the field.
    target.imageSlash = Utils.findRequiredViewAsType(source, R.id.image_splash_image, "field 'imageSlash'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSlash = null;
  }
}
