/*
 * Binds the join screen's elapsed-time label, seek bar, duration label and ad banner row from a
 * source view into the activity's fields, and clears them again in unbind. The constructor must
 * run before code that reads those fields; unbind can run only once, since it nulls target and a
 * second call throws IllegalStateException.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class VideoJoinActivity_ViewBinding implements Unbinder {
  public VideoJoinActivity target;

  @UiThread
  public VideoJoinActivity_ViewBinding(VideoJoinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has the wrong type, naming the quoted
    // field in its message.
    target.tvTimeControl = Utils.findRequiredViewAsType(source, R.id.tvTimeControl, "field 'tvTimeControl'", TextView.class);
    target.seekBarTrimmer = Utils.findRequiredViewAsType(source, R.id.seek_bar_trimmer, "field 'seekBarTrimmer'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.layoutAdBanner = Utils.findRequiredViewAsType(source, R.id.linear_ad_video_join, "field 'layoutAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeControl = null;
    target.seekBarTrimmer = null;
    target.tvDuration = null;
    target.layoutAdBanner = null;
  }
}
