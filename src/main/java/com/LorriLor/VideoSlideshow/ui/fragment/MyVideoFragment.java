/*
 * Shows a tabbed ViewPager with video and mp3 title views, plus a banner ad below it. onCreateView
 * inflates the layout, binds every view into a public field, starts the banner load and then
 * builds the pager. The tab listener gets this fragment and reaches the title views through the
 * static accessors. The banner's request id is kept in a field so onDestroy can release that same
 * ad.
 */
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

import common.BannerAdSize;

import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

import app.editor.adapter.MyVideoPagerAdapter;
import app.ui.fragment.MyVideoBannerListener;
import app.ui.fragment.MyVideoTabListener;
import app.video.slideshow.util.ViewSizer;

import adkit.core.manager.AdManager;

public class MyVideoFragment extends Fragment {
    public ImageView backImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout toolbarLayout;
    public TextView textTitleVideo, textTitleMp3;
    public LinearLayout layoutTitleVideo, layoutTitleMp3;
    public MyVideoPagerAdapter myVideoPagerAdapter;

    public LinearLayout lnBackGallery, lnAdsBanner;

    public boolean isAdLoaded = false;

    /**
     * Static accessors for the tab listener, which holds only the fragment.
     */
    public static TextView getVideoTitleText(MyVideoFragment fragment) {
        return fragment.textTitleVideo;
    }

    public static LinearLayout getVideoTitleLayout(MyVideoFragment fragment) {
        return fragment.layoutTitleVideo;
    }

    public static TextView getMp3TitleText(MyVideoFragment fragment) {
        return fragment.textTitleMp3;
    }

    public static LinearLayout getMp3TitleLayout(MyVideoFragment fragment) {
        return fragment.layoutTitleMp3;
    }
    /**
     * Replaced by loadAds before any banner is requested; onDestroy passes the current value to
     * destroyAd, so it must still be the id the banner was loaded with.
     */
    public String adRequestId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_video, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs_gallery);
        backImage = view.findViewById(R.id.iv_back_my_video);
        toolbarLayout = view.findViewById(R.id.rl_toolbar_gallery);
        textTitleVideo = view.findViewById(R.id.text_title_video);
        textTitleMp3 = view.findViewById(R.id.text_title_mp3);
        layoutTitleVideo = view.findViewById(R.id.layout_title_video);
        layoutTitleMp3 = view.findViewById(R.id.layout_title_mp3);
        lnBackGallery = view.findViewById(R.id.ln_back_gallery);
        lnAdsBanner = view.findViewById(R.id.lnAdsBanner);

        // Ads load even when setupViewPager returns early on a null getActivity().
        loadAds();
        setupViewPager();

        ViewSizer.resizeSquare(backImage, 64);
        // The back row closes the gallery the way the Home tab does.
        lnBackGallery.setOnClickListener(v -> {
            // The instanceof test is also false when the fragment is detached and getActivity() is
            // null, so a late click does nothing.
            if (getActivity() instanceof HomeActivity) {
                HomeActivity home = (HomeActivity) getActivity();
                home.onViewTouched(home.btnMainHome, null);
            }
        });
        return view;
    }

    /**
     * Does nothing until the fragment is attached to an activity, since the adapter needs a
     * context.
     */
    public final void setupViewPager() {
        if (getActivity() == null) {
            return;
        }

        // A new adapter is built on every call. The pages are children of this fragment, so they
        // go and come back with it when the gallery tab is closed and opened again.
        myVideoPagerAdapter = new MyVideoPagerAdapter(getContext(), getChildFragmentManager());

        viewPager.setAdapter(myVideoPagerAdapter);
        // The tabs are rebuilt from the adapter's pages, so the tab count follows the adapter.
        tabLayout.setupWithViewPager(viewPager);
        MyVideoTabListener tabListener = new MyVideoTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        // Adding a listener does not fire it for the tab that is already selected, so it is called
        // by hand once to put the title views in the state of the current page.
        tabListener.onTabSelected(tabLayout.getTabAt(viewPager.getCurrentItem()));
    }

    public final void loadAds() {
        // Unique id so this banner can be released again when the fragment goes away
        adRequestId = System.currentTimeMillis() + "" + Math.random();
        // The banner is placed inside lnAdsBanner, and the listener is given this fragment.
        AdManager.getInstance().loadBanner(getActivity(), lnAdsBanner, BannerAdSize.HEIGHT_ADAPTIVE_BANNER, new MyVideoBannerListener(this), adRequestId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only the banner that was registered under the current adRequestId.
        AdManager.getInstance().destroyAd(adRequestId);
    }

}
