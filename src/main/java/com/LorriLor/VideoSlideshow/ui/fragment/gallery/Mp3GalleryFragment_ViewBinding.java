/*
 * Wires the three views of the MP3 gallery layout into Mp3GalleryFragment's public fields, and
 * clears them again on unbind.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class Mp3GalleryFragment_ViewBinding implements Unbinder {
  public Mp3GalleryFragment target;

  @UiThread
  public Mp3GalleryFragment_ViewBinding(Mp3GalleryFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name labels that error.
    target.recyclerMp3Gallery = Utils.findRequiredViewAsType(source, R.id.recycler_mp3_gallery, "field 'recyclerMp3Gallery'", RecyclerView.class);
    target.txtNoMp3 = Utils.findRequiredViewAsType(source, R.id.txt_no_mp3, "field 'txtNoMp3'", TextView.class);
    target.lineNoMp3 = Utils.findRequiredViewAsType(source, R.id.line_no_mp3, "field 'lineNoMp3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mp3GalleryFragment target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMp3Gallery = null;
    target.txtNoMp3 = null;
    target.lineNoMp3 = null;
  }
}
