/*
 * Binds SettingActivity's view fields to views found in the inflated layout, and clears them again
 * on unbind. The constructor looks up each id in source, checks the type and writes the result
 * into the activity's public fields, so those fields are usable only after it returns. unbind
 * drops the target first and then nulls every field, so the activity stops holding view
 * references. Field names and layout ids are paired by hand here, so renaming a field or an id
 * means editing both the constructor line and the matching unbind line.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; its null state is how a second unbind is
     * detected.
     */
    public SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error message.
        target.imgPhotoEditorBack = Utils.findRequiredViewAsType(source, R.id.img_photo_editor_back, "field 'imgPhotoEditorBack'", ImageView.class);
        target.rlPhotoEditorBack = Utils.findRequiredViewAsType(source, R.id.rl_photo_editor_back, "field 'rlPhotoEditorBack'", LinearLayout.class);
        target.pathSavePhoto = Utils.findRequiredViewAsType(source, R.id.pathSavePhoto, "field 'pathSavePhoto'", TextView.class);
        target.imvPath = Utils.findRequiredViewAsType(source, R.id.imvPath, "field 'imvPath'", ImageView.class);
        target.imvPolicy = Utils.findRequiredViewAsType(source, R.id.imvPolicy, "field 'imvPolicy'", ImageView.class);
        target.imvRate = Utils.findRequiredViewAsType(source, R.id.imvRate, "field 'imvRate'", ImageView.class);
        target.imvFeedBack = Utils.findRequiredViewAsType(source, R.id.imvFeedBack, "field 'imvFeedBack'", ImageView.class);
        target.imvShare = Utils.findRequiredViewAsType(source, R.id.imvShare, "field 'imvShare'", ImageView.class);
        target.imvFollow = Utils.findRequiredViewAsType(source, R.id.imvFollow, "field 'imvFollow'", ImageView.class);
        target.imvUpdate = Utils.findRequiredViewAsType(source, R.id.imvUpdate, "field 'imvUpdate'", ImageView.class);
        target.imvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.imvCurrentVersion, "field 'imvCurrentVersion'", ImageView.class);
        target.lnPolicy = Utils.findRequiredViewAsType(source, R.id.lnPolicy, "field 'lnPolicy'", ConstraintLayout.class);
        target.lnRate = Utils.findRequiredViewAsType(source, R.id.lnRate, "field 'lnRate'", ConstraintLayout.class);
        target.lnFeedBack = Utils.findRequiredViewAsType(source, R.id.lnFeedBack, "field 'lnFeedBack'", ConstraintLayout.class);
        target.lnShare = Utils.findRequiredViewAsType(source, R.id.lnShare, "field 'lnShare'", ConstraintLayout.class);
        target.lnFollow = Utils.findRequiredViewAsType(source, R.id.lnFollow, "field 'lnFollow'", ConstraintLayout.class);
        target.lnCheckUpdate = Utils.findRequiredViewAsType(source, R.id.lnCheckUpdate, "field 'lnCheckUpdate'", ConstraintLayout.class);
        target.txtRateSetting = Utils.findRequiredViewAsType(source, R.id.txtRateSetting, "field 'txtRateSetting'", TextView.class);
        target.txtShareSetting = Utils.findRequiredViewAsType(source, R.id.txtShareSetting, "field 'txtShareSetting'", TextView.class);
        target.txtCurrentVersionSetting = Utils.findRequiredViewAsType(source, R.id.txtCurrentVersionSetting, "field 'txtCurrentVersionSetting'", TextView.class);
    }

    /**
     * Clearing this.target before the fields means a repeated call throws IllegalStateException
     * instead of nulling fields a second time.
     */
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPhotoEditorBack = null;
        target.rlPhotoEditorBack = null;
        target.pathSavePhoto = null;
        target.imvPath = null;
        target.imvPolicy = null;
        target.imvRate = null;
        target.imvFeedBack = null;
        target.imvShare = null;
        target.imvFollow = null;
        target.imvUpdate = null;
        target.imvCurrentVersion = null;
        target.lnPolicy = null;
        target.lnRate = null;
        target.lnFeedBack = null;
        target.lnShare = null;
        target.lnFollow = null;
        target.lnCheckUpdate = null;
        target.txtRateSetting = null;
        target.txtShareSetting = null;
        target.txtCurrentVersionSetting = null;

    }
}
