package com.LorriLor.VideoSlideshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ads.AdSize2;

import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.editor.adapter.MyVideoPagerAdapter;
import app.ui.fragment.AdLoadCallback;
import app.ui.fragment.MyVideoTabListener;
import app.video.slideshow.util.ViewSizer;

import adkit.core.manager.AdManager;

public class MyVideoFragment extends Fragment {
    public ImageView imageView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout relativeLayout;
    public TextView textTitleVideo, textTitleMp3;
    public LinearLayout layoutTitleVideo, layoutTitleMp3;
    public MyVideoPagerAdapter myVideoPagerAdapter;

    public LinearLayout lnBackGallery, lnAdsBanner;

    public boolean isAdLoaded = false;
    public String adRequestId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the returned view is added to the container afterwards.
        View view = inflater.inflate(R.layout.activity_my_video, container, false);

        viewPager = view.findViewById(R.id.viewpagerVideo);
        tabLayout = view.findViewById(R.id.tabs_gallery);
        imageView = view.findViewById(R.id.iv_back_my_video);
        relativeLayout = view.findViewById(R.id.rl_toolbar_gallery);
        textTitleVideo = view.findViewById(R.id.text_title_video);
        textTitleMp3 = view.findViewById(R.id.text_title_mp3);
        layoutTitleVideo = view.findViewById(R.id.layout_title_video);
        layoutTitleMp3 = view.findViewById(R.id.layout_title_mp3);
        lnBackGallery = view.findViewById(R.id.ln_back_gallery);
        lnAdsBanner = view.findViewById(R.id.lnAdsBanner);

        // Ads load even when setupViewPager returns early on a null s().
        loadAds();
        setupViewPager();

        ViewSizer.resize(imageView, 64);
        return view;
    }

    public final void setupViewPager() {
        if (s() == null) {
            return;
        }

        // A new adapter is built on every call.
        myVideoPagerAdapter = new MyVideoPagerAdapter(z(), s().G());

        viewPager.setAdapter(myVideoPagerAdapter);
        // The adapter is set first so the tabs can be filled from its pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.a(new MyVideoTabListener(this));
    }

    public final void loadAds() {
        // Unique id so this banner can be released again when the fragment goes away
        adRequestId = System.currentTimeMillis() + "" + Math.random();
        AdManager.getInstance().loadBanner(s(), lnAdsBanner, AdSize2.HEIGHT_ADAPTIVE_BANNER, new AdLoadCallback(this), adRequestId);
    }

    @Override
    public void ga() {
        super.ga();
        // Releases only the banner under the id from the latest loadAds call, since each call
        // replaces the stored id.
        AdManager.getInstance().destroyBanner(adRequestId);
    }

}
