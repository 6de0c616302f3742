/*
 * Binds MyVideoActivity's views from a layout in Butter Knife style: the constructor looks up each
 * required view by id in source, writes it into the matching field of the target, and attaches a
 * back click listener to ln_back_gallery. unbind reverses this by clearing every field and the
 * listener, and can be called only once.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.video.editor.ui.activity.MyVideoBackClickListener;

public class MyVideoActivity_ViewBinding implements Unbinder {
    public MyVideoActivity target;

    public View backGalleryView;

    @UiThread
    public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception if the id is missing or the view has the wrong type;
        // the quoted text names the field in that error.
        target.ivBackMyVideo = Utils.findRequiredViewAsType(source, R.id.iv_back_my_video, "field 'ivBackMyVideo'", ImageView.class);
        target.rlToolbarGallery = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_gallery, "field 'rlToolbarGallery'", RelativeLayout.class);
        target.tabGallery = Utils.findRequiredViewAsType(source, R.id.tabs_gallery, "field 'tabGallery'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.textTitleVideo = Utils.findRequiredViewAsType(source, R.id.text_title_video, "field 'textTitleVideo'", TextView.class);
        target.textTitleMp3 = Utils.findRequiredViewAsType(source, R.id.text_title_mp3, "field 'textTitleMp3'", TextView.class);
        target.layoutTitleVideo = Utils.findRequiredViewAsType(source, R.id.layout_title_video, "field 'layoutTitleVideo'", LinearLayout.class);
        target.layoutTitleMp3 = Utils.findRequiredViewAsType(source, R.id.layout_title_mp3, "field 'layoutTitleMp3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ln_back_gallery, "method 'onClick'");
        // Kept so unbind can detach the listener later.
        backGalleryView = view;
        view.setOnClickListener(new MyVideoBackClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        MyVideoActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackMyVideo = null;
        target.rlToolbarGallery = null;
        target.tabGallery = null;
        target.viewpager = null;
        target.textTitleVideo = null;
        target.textTitleMp3 = null;
        target.layoutTitleVideo = null;
        target.layoutTitleMp3 = null;

        // Removing the listener drops its reference to the activity once the views are released.
        backGalleryView.setOnClickListener(null);
        backGalleryView = null;
    }
}
