/*
 * Fills the four views of EditFilterActivity that its findViews does not look up: the ad
 * container, the back and save containers and the preview view. The constructor must run before
 * findViews, whose bindBackClicks uses two of them; unbind clears all four and throws if called
 * twice.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.LorriLor.VideoSlideshow.ui.view.CustomPreviewView;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class EditFilterActivity_ViewBinding implements Unbinder {
    public EditFilterActivity target;

    @UiThread
    public EditFilterActivity_ViewBinding(EditFilterActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw, naming the quoted
        // field.
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.linear_ad_filter, "field 'layoutAd'", LinearLayout.class);
        target.lnBackFilter = Utils.findRequiredViewAsType(source, R.id.ln_back_filter, "field 'lnBackFilter'", LinearLayout.class);
        target.layoutDone = Utils.findRequiredViewAsType(source, R.id.ln_filter_save, "field 'layoutDone'", LinearLayout.class);
        target.mCustomPreviewView = Utils.findRequiredViewAsType(source, R.id.customPreview, "field 'mCustomPreviewView'", CustomPreviewView.class);
    }

    @Override
    public void unbind() {
        EditFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAd = null;
        target.lnBackFilter = null;
        target.layoutDone = null;
        target.mCustomPreviewView = null;
    }
}
