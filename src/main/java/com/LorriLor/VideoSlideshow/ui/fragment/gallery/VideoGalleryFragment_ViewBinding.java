/*
 * Binds the RecyclerView and the empty-state layout of the video gallery into
 * VideoGalleryFragment, and nulls them on unbind.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class VideoGalleryFragment_ViewBinding implements Unbinder {
  public VideoGalleryFragment target;

  @UiThread
  public VideoGalleryFragment_ViewBinding(VideoGalleryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.recyclerVideoGallery = Utils.findRequiredViewAsType(source, R.id.recycler_video_gallery, "field 'recyclerVideoGallery'", RecyclerView.class);
    target.lineNoVideo = Utils.findRequiredViewAsType(source, R.id.line_no_video, "field 'lineNoVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGalleryFragment target = this.target;
    // Unbinding twice throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerVideoGallery = null;
    target.lineNoVideo = null;
  }
}
