/*
 * Looks up a theme row's category and down images into a ThemeNewMenuHolder. It attaches a click
 * listener, built from this binding and the holder, to the view with id container. That id
 * matters, because the holder's onClick reports a position only when the clicked view's id is
 * container. unbind nulls the two images, detaches the listener and throws if the bindings were
 * already cleared.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.video.slideshow.ui.adapter.ThemeNewMenuClickListener;

public class ThemeNewMenuAdapter$ThemeNewMenuHolder_ViewBinding implements Unbinder {
  public ThemeNewMenuAdapter.ThemeNewMenuHolder target;

  public View containerView;

  @UiThread
  public ThemeNewMenuAdapter$ThemeNewMenuHolder_ViewBinding(
      final ThemeNewMenuAdapter.ThemeNewMenuHolder target, View source) {
    this.target = target;

    View view;
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.imgDown, "field 'imgDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new ThemeNewMenuClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeNewMenuAdapter.ThemeNewMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCategory = null;
    target.imgDown = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
