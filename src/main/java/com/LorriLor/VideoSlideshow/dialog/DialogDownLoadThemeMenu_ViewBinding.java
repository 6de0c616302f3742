/*
 * Connects DialogDownLoadThemeMenu's thirteen view fields to views found by ID under the given
 * root. The required lookups throw when an ID is missing or has the wrong type, so a layout
 * without any of these views fails at binding time, not at first use. No click listeners are set
 * here; the dialog registers its own in setClickListeners. unbind nulls the same fields and may
 * run only once.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class DialogDownLoadThemeMenu_ViewBinding implements Unbinder {
  public DialogDownLoadThemeMenu target;

  @UiThread
  public DialogDownLoadThemeMenu_ViewBinding(DialogDownLoadThemeMenu target, View source) {
    // Held until unbind, which uses null here to detect a repeated call.
    this.target = target;

    target.imgThemeNewDone = Utils.findRequiredViewAsType(source, R.id.img_theme_new_done, "field 'imgThemeNewDone'", ImageView.class);
    target.lnThemeNewDone = Utils.findRequiredViewAsType(source, R.id.ln_theme_new_done, "field 'lnThemeNewDone'", LinearLayout.class);
    target.ivThumbDialogTheme = Utils.findRequiredViewAsType(source, R.id.iv_thumb_dialog_theme, "field 'ivThumbDialogTheme'", ImageView.class);
    target.txtNameThemeNew = Utils.findRequiredViewAsType(source, R.id.txt_name_theme_new, "field 'txtNameThemeNew'", TextView.class);
    target.txtTitleDownload = Utils.findRequiredViewAsType(source, R.id.txt_title_download, "field 'txtTitleDownload'", TextView.class);
    target.tvPercentDialogTheme = Utils.findRequiredViewAsType(source, R.id.tv_percent_dialog_theme, "field 'tvPercentDialogTheme'", TextView.class);
    target.progressPercentDialogTheme = Utils.findRequiredViewAsType(source, R.id.progress_percent_dialog_theme, "field 'progressPercentDialogTheme'", ProgressBar.class);
    target.tvDoneDialogTheme = Utils.findRequiredViewAsType(source, R.id.tv_done_dialog_theme, "field 'tvDoneDialogTheme'", TextView.class);
    target.lnDownloadTheme = Utils.findRequiredViewAsType(source, R.id.ln_download_theme, "field 'lnDownloadTheme'", LinearLayout.class);
    target.imageIconUnlockVideo = Utils.findRequiredViewAsType(source, R.id.image_icon_unlock_video, "field 'imageIconUnlockVideo'", ImageView.class);
    target.linearBtnUnlockTheme = Utils.findRequiredViewAsType(source, R.id.linear_btn_unlock_theme, "field 'linearBtnUnlockTheme'", LinearLayout.class);
    // layoutAd maps to linear_ad_download_theme; the field and ID names differ, so a layout change
    // must keep this ID.
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.linear_ad_download_theme, "field 'layoutAd'", LinearLayout.class);
    // imgSponsor maps to image_theme_download; like layoutAd, its field name and ID name differ.
    target.imgSponsor = Utils.findRequiredViewAsType(source, R.id.image_theme_download, "field 'imgSponsor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDownLoadThemeMenu target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure partway through still counts as unbound.
    this.target = null;

    target.imgThemeNewDone = null;
    target.lnThemeNewDone = null;
    target.ivThumbDialogTheme = null;
    target.txtNameThemeNew = null;
    target.txtTitleDownload = null;
    target.tvPercentDialogTheme = null;
    target.progressPercentDialogTheme = null;
    target.tvDoneDialogTheme = null;
    target.lnDownloadTheme = null;
    target.imageIconUnlockVideo = null;
    target.linearBtnUnlockTheme = null;
    target.layoutAd = null;
    target.imgSponsor = null;
  }
}
