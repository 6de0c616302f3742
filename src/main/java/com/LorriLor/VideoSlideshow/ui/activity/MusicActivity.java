/*
 * Runs a music picker as two tabbed pages, online tracks at index 0 and tracks on the device at
 * index 1, with swiping turned off so the page changes only through the tabs or the two tutorial
 * layouts. A page reports a chosen track through onMusicSelected, which packs it into an Intent
 * and returns it with result code 103, either at once or after an interstitial ad when the network
 * is up and the ad session allows one. Back presses ask the online page whether it is downloading;
 * if it is, the download is paused and a dialog decides between cancelling and resuming it. Pages
 * are found again through the pager's fragment tags rather than kept in fields, and the view
 * fields stay null until initVariables assigns them.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import common.callback.AdCallback;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.MainThreadPoster;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicLocalFragment;
import com.LorriLor.VideoSlideshow.ui.fragment.MusicOnlineFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.video.editor.listener.MusicSelectionListener;
import app.video.editor.ui.activity.MusicResultAdCallback;
import app.ui.listener.MusicTabListener;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

public class MusicActivity extends BaseActivity implements View.OnClickListener, MusicSelectionListener {

    public CustomViewPager viewPager;
    public MusicPagerAdapter pagerAdapter;
    /**
     * Holds the fragment most recently created by the adapter's getItem, which the permission
     * result handler uses to reload local music.
     */
    public Fragment currentFragment;
    public TabLayout tabLayout;
    public LinearLayout backButton;
    public ImageView backImage;
    public LinearLayout onlineTutorialLayout;
    public LinearLayout offlineTutorialLayout;
    public TextView offlineText;
    public TextView onlineText;

    /**
     * Static accessors hand this activity's views and pages to callers outside the class; each
     * just reads the field or delegates to the lookup methods below.
     */
    public static LinearLayout getOnlineTutorialLayout(MusicActivity activity) {
        return activity.onlineTutorialLayout;
    }

    public static LinearLayout getOfflineTutorialLayout(MusicActivity activity) {
        return activity.offlineTutorialLayout;
    }

    public static TextView getOnlineText(MusicActivity activity) {
        return activity.onlineText;
    }

    public static TextView getOfflineText(MusicActivity activity) {
        return activity.offlineText;
    }

    public static Fragment getFragmentAt(MusicActivity activity, int index) {
        return activity.findPagerFragment(index);
    }

    public static MusicOnlineFragment getOnlineFragment(MusicActivity activity) {
        return activity.findOnlineFragment();
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager's
     * view id plus the item id (the position by default), so index 1 finds the local page; returns
     * null if that page has not been created yet.
     */
    public final Fragment findPagerFragment(int index) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_tab_music + ":" + index);
    }

    /**
     * Returns null both when page 0 does not exist yet and when it is not a MusicOnlineFragment,
     * so every caller below checks for null.
     */
    public final MusicOnlineFragment findOnlineFragment() {
        Fragment fragment = findPagerFragment(0);

        if (fragment != null && fragment instanceof MusicOnlineFragment) {
            return (MusicOnlineFragment) fragment;
        }

        return null;
    }

    /**
     * Reports false when the online page is absent, so back navigation then goes ahead normally.
     */
    public final boolean isOnlineDownloading() {
        MusicOnlineFragment onlineFragment = findOnlineFragment();

        if (onlineFragment != null) {
            return onlineFragment.isDownloading();
        }

        return false;
    }

    public final void pauseOnlineFragment() {
        MusicOnlineFragment onlineFragment = findOnlineFragment();

        if (onlineFragment != null) {
            onlineFragment.pauseDownload();
        }
    }

    public final void resumeOnlineFragment() {
        MusicOnlineFragment onlineFragment = findOnlineFragment();

        if (onlineFragment != null) {
            onlineFragment.resumeDownload();
        }
    }

    /**
     * The download is paused before the dialog appears so it does not progress while the user
     * decides; the dialog cannot be cancelled, so only Yes (cancel the download) or No (resume it)
     * closes it.
     */
    public void confirmExitDownload() {
        pauseOnlineFragment();

        AlertDialog.Builder builder = new AlertDialog.Builder(MusicActivity.this);
        builder.setMessage(R.string.dialog_stop_download_music);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_button_yes, (dialog, which) -> {
            cancelOnlineDownload();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.text_button_no, (dialog, which) -> {
            dialog.dismiss();
            resumeOnlineFragment();
        });
        builder.create().show();
    }

    public final void cancelOnlineDownload() {
        MusicOnlineFragment onlineFragment = findOnlineFragment();

        if (onlineFragment != null) {
            onlineFragment.cancelDownload();
        }
    }

    @Override
    public void onBackPressed() {
        if (isOnlineDownloading()) {
            confirmExitDownload();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as happens when the request is interrupted, counts the same as a
        // denial and closes the screen.
        if (requestCode == 101) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else if (currentFragment != null && currentFragment instanceof MusicLocalFragment) {
                ((MusicLocalFragment) currentFragment).loadLocalMusic();
            }
        }
    }

    /**
     * Creates the two pages on demand and takes its tab titles from the activity's two TextViews.
     */
    private class MusicPagerAdapter extends FragmentPagerAdapter {
        public MusicSelectionListener musicSelectionListener;

        public MusicPagerAdapter(FragmentManager fm, MusicSelectionListener musicSelectionListener) {
            super(fm);
            this.musicSelectionListener = musicSelectionListener;

        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 yields the online page and any other position the local one; with
            // getCount at 2 that is only position 1.
            if (position != 0) {
                currentFragment = MusicLocalFragment.newInstance("Mobile", musicSelectionListener);
            } else {
                currentFragment = MusicOnlineFragment.newInstance("Online", musicSelectionListener);
            }

            return currentFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads onlineText and offlineText, so both must be assigned before the tab layout
            // asks for titles.
            return position == 0 ? onlineText.getText() : offlineText.getText();
        }
    }

    /**
     * Ends the ad session before returning the selection, so each pick closes the session it ran
     * in.
     */
    public final void finishWithResult(Intent intent) {
        AdSessionManager.getInstance().endSession();

        setResult(103, intent);
        finish();
    }

    /**
     * Only with network available, no skip requested and an ad allowed does the result go through
     * an ad first, handing the intent to a MusicResultAdCallback; every other case returns the
     * intent at once.
     */
    public final void handleSelection(Intent intent) {
        if (AppUtils.isNetworkAvailable(this)) {
            if (AdSessionManager.getInstance().shouldSkipAd()) {
                finishWithResult(intent);
            } else if (AdSessionManager.getInstance().canShowAd()) {
                showAdThen(new MusicResultAdCallback(this, intent));
            } else {
                finishWithResult(intent);
            }
        } else {
            finishWithResult(intent);
        }
    }

    @Override
    public void onMusicSelected(String fileName, int duration, String path, int start, int end) {
        // Callers read the selection back by these extra keys: path, name, start, end and
        // duration.
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.putExtra("name", fileName);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("duration", duration);

        handleSelection(intent);
    }

    // Shows a short loading dialog before the ad when one is pending, otherwise hands the callback over at once
    public final void showAdThen(AdCallback callback) {
        // When an interstitial is ready, a loading dialog shows for 800 ms and is dismissed before
        // the ad appears; when none is ready, the callback goes straight to showInterstitial.
        if (AdManager.getInstance().isInterstitialReady()) {
            androidx.appcompat.app.AlertDialog dialog = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(() -> {
                DialogHelper.dismiss(this, dialog);
                AdManager.getInstance().showInterstitial(callback);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(callback);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initVariables() {
        // Starts loading ads when the screen is set up, so one may be ready by the time a track is
        // picked.
        AdConfigManager.getInstance().loadAds(this);

        backButton = findViewById(R.id.btnBack_music);
        backImage = findViewById(R.id.image_back);
        viewPager = findViewById(R.id.viewpager_tab_music);
        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Turns off swiping, leaving tab taps and the tutorial layouts as the ways to change page.
        viewPager.setPagingEnabled(false);
        tabLayout = findViewById(R.id.tabs_music);
        onlineTutorialLayout = findViewById(R.id.Tutorial_online);
        offlineTutorialLayout = findViewById(R.id.Tutorial_offline);
        offlineText = findViewById(R.id.txt_music_offline);
        onlineText = findViewById(R.id.txt_music_online);

        // The text views are looked up above this point because setupWithViewPager reads page
        // titles from them.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);

        resizeSquare(backImage, 64);

        MusicTabListener tabListener = new MusicTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        // Runs the listener once by hand for the tab already selected, since adding a listener
        // does not trigger it for the current selection.
        tabListener.onTabSelected(tabLayout.getTabAt(viewPager.getCurrentItem()));
        onlineTutorialLayout.setOnClickListener(v -> tabLayout.getTabAt(0).select());
        offlineTutorialLayout.setOnClickListener(v -> tabLayout.getTabAt(1).select());
        // Both the plain click listener and the AppUtils listener end in onClick and so in
        // onBackPressed.
        backButton.setOnClickListener(this);
        AppUtils.setClickListener(backButton, (view, motionEvent) -> {
            onClick(view);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }
}
