/*
 * Checks the home screen under Robolectric: setUp builds HomeActivity and advances the main looper
 * 2 s before each test. Tests tap tiles with synthetic touches and read the intents that were
 * started. They also step the banner pager, answer the storage permission request, send refresh
 * broadcasts, press back, and switch between the bottom tabs. Where one test taps more than once,
 * it advances the looper 2 s before each further tap.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import com.privoza.networklibs.core.model.ListSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdLayoutInflater;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeActivityTest {
    private HomeActivity home;

    /** A finger put down and lifted inside the view, as the home tiles expect. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Past the 1 s double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void createTileOpensPhotoPicker() {
        tap(home.findViewById(R.id.linear_button_maker));

        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null when none is left.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ListPhotoActivity.class.getName(), next.getComponent().getClassName());
        // Only the presence of this extra is checked, not its value.
        assertTrue(next.hasExtra("SHOW_FULL_AD_HOUSE"));
    }

    @Test
    public void trimmerAndMp3TilesOpenTheVideoListInTheirMode() {
        tap(home.findViewById(R.id.mllToMp3));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), next.getComponent().getClassName());
        // The list screen learns its mode from the "type" extra: "MP3" here, "VIDEO" for the
        // trimmer tile.
        assertEquals("MP3", next.getStringExtra("type"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home.findViewById(R.id.mllTrimmer));
        assertEquals("VIDEO", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home.findViewById(R.id.mllJoinner));
        assertEquals(ListVideoJoinActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home.findViewById(R.id.iv_setting_header));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home.findViewById(R.id.mllRateUS));
        // Rate-us opens the store URI built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home.findViewById(R.id.mllShareApp));
        // For share, the test checks only that some activity was started.
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannerStartsOnTheMiddleSlideAndAdvancesEveryTwoSeconds() {
        // setUp already waited 2 s: one step from slide 1.
        assertEquals(2, home.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Another 2 s step moves the pager from index 2 to 0, so it wraps back to the first item.
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void startUpWorkWaitsForTheStoragePermission() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // setup() asks for storage with request code 102, and remote config stays unloaded until
        // the request is answered.
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(home.remoteConfigLoaded);

        // A denial shows a dialog and still leaves the config unloaded.
        home.onRequestPermissionsResult(102, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.remoteConfigLoaded);

        // The permission is granted in the shadow before the result arrives; then 5 s of looper
        // time lets the start-up work finish.
        shadowOf(home).grantPermissions(storage);
        home.onRequestPermissionsResult(102, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(home.remoteConfigLoaded);
    }

    @Test
    public void refreshBroadcastsRebuildTheThemeOrStickerRow() {
        // A theme marked as downloaded is added, then the broadcast carries the theme-download
        // extra; afterwards the theme list must be empty.
        ThemeOnline done = new ThemeOnline();
        done.setDownloaded(true);
        home.themeList.add(done);
        home.sendBroadcast(new Intent("ACTION_CHANGER_THEME_STICKER").putExtra("KEY_DOWNLOAD_THEME_SUCCESS", 2019));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a downloaded theme leaves the new-themes row", home.themeList.isEmpty());

        // A sticker entry is added and the heading hidden; a broadcast without the theme extra
        // must show the heading again.
        home.stickerList.add(new ListSticker("s", "not_here", "i", 9, "t"));
        home.tvNewSticker.setVisibility(View.GONE);
        home.sendBroadcast(new Intent("ACTION_CHANGER_THEME_STICKER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.tvNewSticker.getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        // The first press only shows the exit toast and keeps the activity open.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.main_title_exit_app), ShadowToast.getTextOfLatestToast());

        // Three seconds later the next press falls outside the window, so only the press after it
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse("a press after the window counts as a first press", home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adViewsAreBuiltForTheHomeThatAsksNotAClosedOne() {
        // Inflates an ad view for the first home, then finishes it; a new home must get a view
        // built on its own context.
        AdLayoutInflater.inflateAdmobInstall300dpMenu(home);
        home.finish();
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertSame(next, AdLayoutInflater.inflateAdmobInstall300dpMenu(next).getContext());
    }

    @Test
    public void homeOpensWithItsTabMarked() {
        // The home tab icon starts tinted #FF631F with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#FF631F"), PorterDuff.Mode.SRC_ATOP),
                home.iconMainHome.getColorFilter());
    }

    @Test
    public void galleryTabOpensMyVideosAndHomeTabClosesIt() {
        // The gallery tab adds a MyVideoFragment, found by its class name as the tag.
        tap(home.findViewById(R.id.btn_main_gallery));
        shadowOf(Looper.getMainLooper()).idle();
        MyVideoFragment gallery = (MyVideoFragment) home.getSupportFragmentManager().findFragmentByTag(
                MyVideoFragment.class.getName());
        // The gallery opens on its Video page with that header marked.
        assertEquals(home.getColor(R.color.color_seekbar__new), MyVideoFragment.getVideoTitleText(gallery).getCurrentTextColor());

        // Two seconds of looper time pass before the home tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home.findViewById(R.id.btn_main_home));
        shadowOf(Looper.getMainLooper()).idle();
        // Still kept for the back stack, but no longer on screen.
        assertFalse(home.getSupportFragmentManager().findFragmentByTag(
                com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment.class.getName()).isAdded());
    }
}
