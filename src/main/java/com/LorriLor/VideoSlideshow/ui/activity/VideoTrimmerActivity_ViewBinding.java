/*
 * Butter Knife view binding for VideoTrimmerActivity: the constructor looks up four views under
 * the given root and stores them in the activity's fields, and unbind clears them again.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class VideoTrimmerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks bindings that were already released.
     */
    public VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.tvTimeControl = Utils.findRequiredViewAsType(source, R.id.tvTimeControl, "field 'tvTimeControl'", TextView.class);
        target.seekBarTrimmer = Utils.findRequiredViewAsType(source, R.id.seek_bar_trimmer, "field 'seekBarTrimmer'", SeekBar.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.linear_ad_video_trimmer, "field 'layoutAd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoTrimmerActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTimeControl = null;
        target.seekBarTrimmer = null;
        target.tvDuration = null;
        target.layoutAd = null;
    }
}
