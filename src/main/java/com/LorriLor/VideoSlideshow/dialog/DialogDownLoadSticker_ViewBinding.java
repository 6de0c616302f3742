/*
 * Connects DialogDownLoadSticker's fields to views found by ID under a root view. ButterKnife's
 * required lookups throw when an ID is missing or has the wrong type. The cancel and continue
 * views also get click listeners built with this binding and the dialog, and they are kept so that
 * unbind can detach them. unbind clears every bound field and may run only once; a second call
 * throws.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.dialog.StickerCancelListener;
import app.dialog.StickerContinueListener;

public class DialogDownLoadSticker_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public DialogDownLoadSticker target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  public View cancelView;

  public View continueView;

  @UiThread
  public DialogDownLoadSticker_ViewBinding(DialogDownLoadSticker target, View source) {
    this.target = target;

    target.txtDialogDownTitleSticker = Utils.findRequiredViewAsType(source, R.id.txt_dialog_down_title_Sticker, "field 'txtDialogDownTitleSticker'", TextView.class);
    target.txtDialogDownStickerStatusLoading = Utils.findRequiredViewAsType(source, R.id.txt_dialog_down_sticker_status_loading, "field 'txtDialogDownStickerStatusLoading'", TextView.class);
    target.progressPercentDialogSticker = Utils.findRequiredViewAsType(source, R.id.progress_percent_dialog_sticker, "field 'progressPercentDialogSticker'", ProgressBar.class);
    target.txtDialogDownStickerPercent = Utils.findRequiredViewAsType(source, R.id.txt_dialog_down_sticker_percent, "field 'txtDialogDownStickerPercent'", TextView.class);
    target.txtDialogDownStickerPercents = Utils.findRequiredViewAsType(source, R.id.txt_dialog_down_sticker_percents, "field 'txtDialogDownStickerPercents'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the message names both for the
    // error text.
    view = Utils.findRequiredView(source, R.id.txt_status_download_cancel, "field 'txtStatusDownloadSticker' and method 'onClick'");
    target.txtStatusDownloadSticker = Utils.castView(view, R.id.txt_status_download_cancel, "field 'txtStatusDownloadSticker'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new StickerCancelListener(
      this, target));
    view = Utils.findRequiredView(source, R.id.txt_dialog_down_continue, "field 'txtDialogDownContinue' and method 'onClick'");
    target.txtDialogDownContinue = Utils.castView(view, R.id.txt_dialog_down_continue, "field 'txtDialogDownContinue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new StickerContinueListener(
      this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDownLoadSticker target = this.target;
    // Guards against a second unbind, which would otherwise touch views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogDownTitleSticker = null;
    target.txtDialogDownStickerStatusLoading = null;
    target.progressPercentDialogSticker = null;
    target.txtDialogDownStickerPercent = null;
    target.txtDialogDownStickerPercents = null;
    target.txtStatusDownloadSticker = null;
    target.txtDialogDownContinue = null;

    // Detaching the listeners drops their reference to the binding and dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
