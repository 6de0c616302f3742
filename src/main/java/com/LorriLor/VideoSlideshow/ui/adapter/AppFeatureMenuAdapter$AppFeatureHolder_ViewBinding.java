/*
 * Connects an app-feature menu row to its AppFeatureHolder. The background image and the name text
 * are looked up into the holder's fields, and the row container gets a click listener made from
 * this binding and the holder. The container is kept in ctrAppFeatureView so unbind can take the
 * listener off again before releasing it. unbind throws if called twice.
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

import app.video.slideshow.ui.adapter.AppFeatureMenuClickListener;

public class AppFeatureMenuAdapter$AppFeatureHolder_ViewBinding implements Unbinder {
  public AppFeatureMenuAdapter.AppFeatureHolder target;

  public View ctrAppFeatureView;

  @UiThread
  public AppFeatureMenuAdapter$AppFeatureHolder_ViewBinding(
      final AppFeatureMenuAdapter.AppFeatureHolder target, View source) {
    this.target = target;

    View view;
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.txtNamApp = Utils.findRequiredViewAsType(source, R.id.txt_nam_app, "field 'txtNamApp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctr_app_feature, "method 'onClickView'");
    ctrAppFeatureView = view;
    view.setOnClickListener(new AppFeatureMenuClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFeatureMenuAdapter.AppFeatureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtNamApp = null;

    // The listener comes off before the reference is dropped; otherwise the container would keep a
    // listener that still holds the unbound holder.
    ctrAppFeatureView.setOnClickListener(null);
    ctrAppFeatureView = null;
  }
}
