/*
 * Binds the ad container and the start button of ListPhotoActivity by view id.
 * findRequiredViewAsType fails if either view is missing or has the wrong type.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class ListPhotoActivity_ViewBinding implements Unbinder {
    public ListPhotoActivity target;

    @UiThread
    public ListPhotoActivity_ViewBinding(ListPhotoActivity target, View source) {
        this.target = target;
        target.layoutAdDetail = Utils.findRequiredViewAsType(source, R.id.linear_ad_pick_img, "field 'layoutAdDetail'", LinearLayout.class);
        target.layoutStart = Utils.findRequiredViewAsType(source, R.id.linear_button_start, "field 'layoutStart'", LinearLayout.class);
    }

    /**
     * Can run only once: a second call throws IllegalStateException, because target has already
     * been set to null.
     */
    public void unbind() {
        ListPhotoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.layoutAdDetail = null;
        target.layoutStart = null;
    }
}
