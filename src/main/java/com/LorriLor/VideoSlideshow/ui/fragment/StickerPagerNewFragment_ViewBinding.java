/*
 * Binds StickerPagerNewFragment's recycler field to its view by id and fails if the layout lacks
 * that id. unbind clears the field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class StickerPagerNewFragment_ViewBinding implements Unbinder {
    public StickerPagerNewFragment target;

    @UiThread
    public StickerPagerNewFragment_ViewBinding(StickerPagerNewFragment target, View source) {
        this.target = target;
        target.recyclerStickerNew = Utils.findRequiredViewAsType(source, R.id.recycler_sticker_new, "field 'recyclerStickerNew'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StickerPagerNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerStickerNew = null;
    }
}
