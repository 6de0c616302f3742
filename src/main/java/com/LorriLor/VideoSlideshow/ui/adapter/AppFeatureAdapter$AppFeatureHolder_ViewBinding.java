/*
 * Binds the six views of an app-feature row into an AppFeatureHolder's fields, with no click
 * handling: the icon, name, description, ad label, download image and the row layout. Each lookup
 * goes through Utils, which throws, naming the quoted field, if the id is missing or the view has
 * another type. unbind nulls every field so the holder no longer references the views, and it
 * throws if called a second time.
 */
package com.LorriLor.VideoSlideshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class AppFeatureAdapter$AppFeatureHolder_ViewBinding implements Unbinder {
  public AppFeatureAdapter.AppFeatureHolder target;

  @UiThread
  public AppFeatureAdapter$AppFeatureHolder_ViewBinding(AppFeatureAdapter.AppFeatureHolder target,
      View source) {
    this.target = target;

    target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'imgAppIcon'", ImageView.class);
    target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field 'txtAppName'", TextView.class);
    target.txtAppDescribe = Utils.findRequiredViewAsType(source, R.id.txt_app_describe, "field 'txtAppDescribe'", TextView.class);
    target.txtAppAd = Utils.findRequiredViewAsType(source, R.id.txt_app_ad, "field 'txtAppAd'", TextView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
    target.rlItemAppFeature = Utils.findRequiredViewAsType(source, R.id.rl_item_app_feature, "field 'rlItemAppFeature'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the holder's views can still be
    // nulled after this binding drops it.
    AppFeatureAdapter.AppFeatureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAppIcon = null;
    target.txtAppName = null;
    target.txtAppDescribe = null;
    target.txtAppAd = null;
    target.imgDownload = null;
    target.rlItemAppFeature = null;
  }
}
