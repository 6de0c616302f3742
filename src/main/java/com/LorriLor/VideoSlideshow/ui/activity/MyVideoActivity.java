/*
 * Shows the user's made items in a tabbed pager whose views are assigned by
 * MyVideoActivity_ViewBinding, so initVariables only connects the adapter, tabs and tab listener
 * to views that are already bound. When checkRefresh is true, leaving the screen also sends a
 * gallery broadcast.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.editor.adapter.MyVideoPagerAdapter;
import app.ui.listener.MyVideoTabListener;

public class MyVideoActivity extends BaseActivity {

    public TabLayout tabGallery;
    public ViewPager viewpager;
    /**
     * False by default; while it stays false, backing out sends no gallery broadcast.
     */
    public boolean checkRefresh = false;
    public ImageView ivBackMyVideo;
    public RelativeLayout rlToolbarGallery;
    public TextView textTitleVideo;
    public TextView textTitleMp3;
    public LinearLayout layoutTitleVideo;
    public LinearLayout layoutTitleMp3;

    @Override
    public void initViews() {

    }

    @Override
    public void initVariables() {
        setupViewPager();
        resizeSquare(ivBackMyVideo, 64);
    }

    /**
     * Đưa fragment lên view
     */
    public final void setupViewPager() {
        MyVideoPagerAdapter myVideoPagerAdapter = new MyVideoPagerAdapter(this, getSupportFragmentManager());
        viewpager.setAdapter(myVideoPagerAdapter);
        tabGallery.setupWithViewPager(viewpager);
        MyVideoTabListener tabListener = new MyVideoTabListener(this);
        tabGallery.addOnTabSelectedListener(tabListener);
        tabListener.onTabSelected(tabGallery.getTabAt(viewpager.getCurrentItem()));
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent after the normal back handling has run.
        super.onBackPressed();
        if (checkRefresh) {
            sendGalleryBroadcast();
        }
    }

    /**
     * Back clicks go through onBackPressed so the refresh broadcast check still applies.
     */
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_video;
    }
}
