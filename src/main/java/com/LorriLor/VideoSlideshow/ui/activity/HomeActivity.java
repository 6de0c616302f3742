/*
 * Runs the app's home screen: once storage permission is granted it loads ads, starts an update
 * check and fills the new-theme and new-sticker rows, using Firebase Remote Config values when
 * online and values saved in Preferences otherwise. The theme and sticker rows are backed by
 * themeList and stickerList, the same instances the adapters were built with, so every update
 * refills them in place, refreshes the adapter and resets the "new" badge. Taps on tiles and tabs
 * reach onViewTouched, which opens list screens or adds the gallery fragment, sometimes behind an
 * interstitial. A receiver registered in onStart sends download results back to refresh either
 * list, and onDestroy tears down the ads, the receiver and the slide schedule.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import common.AdSize;
import common.listener.ActionListener;
import common.callback.AdCallback;
import common.utils.AdController;
import common.util.AppUtils;
import common.util.DialogHelper;
import common.util.Logger;
import common.util.MainThreadPoster;
import adkit.util.PermissionHelper;
import common.util.Preferences;
import common.control.TimelineControl;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.adapter.AppFeatureMenuAdapter;
import com.LorriLor.VideoSlideshow.ui.adapter.ThemeNewMenuAdapter;
import com.LorriLor.VideoSlideshow.ui.adapter.sticker.ListStickerNewAdapter;
import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.ListSticker;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.makemyvideo.videoshowsliding.editvideo.R;

import adcontrol.config.SessionCache;
import adcontrol.config.Settings;
import adcontrol.policy.AdPolicy;
import app.tracking.event.AdType;
import editor.remote.config.RemoteConfigHelper;
import editor.remote.config.ConfigKeys;
import editor.remote.config.TaskExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.update.AppUpdateChecker;
import app.ads.AdConfigManager;
import app.ads.AdLayoutInflater;
import app.config.AppConfig;
import editor.slideshow.app.config.AppIdProvider;
import app.video.editor.database.DatabaseHelper;
import editor.slideshow.app.model.SlideItem;
import app.video.editor.api.ThemeApiService;
import editor.slideshow.app.ui.adapter.BannerPagerAdapter;
import editor.slideshow.app.ui.adapter.HomeMenuListener;
import editor.slideshow.app.ui.listener.BackPressResetRunnable;
import editor.slideshow.app.ui.listener.BannerListener;
import app.ui.listener.HomeUnlockCallback;
import editor.slideshow.app.ui.listener.InterstitialCallback;
import editor.slideshow.app.ui.listener.PageChangeCallback;
import editor.slideshow.app.ui.listener.SlideRunnable;
import editor.slideshow.app.ui.listener.StickerListCallback;
import editor.slideshow.app.ui.listener.SuggestListener;
import editor.slideshow.app.ui.listener.ThemeListCallback;
import editor.slideshow.app.ui.listener.ThemeLoadRunnable;
import editor.slideshow.app.ui.listener.TopBannerAdListener;
import editor.slideshow.app.ui.listener.ViewPagerTransformer;
import app.slideshow.main.util.AnalyticsHelper;
import app.video.slideshow.utils.StickerFileUtils;
import app.video.core.util.theme.ThemeFileNamer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import adkit.core.manager.AdManager;
import mediation.ads.manager.RewardedAdManager;
import kit.ads.session.AdSessionManager;

/**
 * The activity is itself the listener for the theme and sticker adapters, both download dialogs,
 * the feature menu and the rewarded-ad manager, so their callbacks all arrive as methods below.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMenuListener, TimelineControl.TimelineTrimListener, DialogDownloadStickerInMenu.DownloadActionListener, ThemeNewMenuAdapter.OnThemeMenuClickListener, DialogDownLoadThemeMenu.ThemeActionListener, AppFeatureMenuAdapter.FeatureMenuListener, ActionListener {
    public ArrayList<Integer> resourceIds = new ArrayList<>();
    public TaskExecutor taskExecutor;
    public Timer timer;
    public ViewPager2 viewPager;
    public ThemeNewMenuAdapter themeAdapter;
    public ListStickerNewAdapter stickerAdapter;
    /**
     * setupThemeAdapter and setupStickerAdapter replace these two lists with the instances handed
     * to the adapters, so after that they must only be changed in place, never reassigned.
     */
    public ArrayList<ThemeOnline> themeList = new ArrayList<>();
    public ArrayList<ListSticker> stickerList = new ArrayList<>();
    public List<MoreApp> moreApps = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    /**
     * Set at random by checkFullAdOnStart, passed as an extra to the next list screen opened and
     * then cleared, so at most one screen gets true; while it is true, opening the gallery skips
     * the interstitial.
     */
    public boolean showFullAdHouse = false;
    /**
     * These default to 1, the same default the stored request codes use, and are replaced by
     * remote values when a fetch succeeds.
     */
    public int cacheMoreApp = 1;
    public int cacheSticker = 1;
    public int cacheTheme = 1;
    public int cacheCheckUpdate = 1;

    public TextView tvNewTheme, tvNewSticker;


    /**
     * True between onResume and onPause; onDestroy also clears it.
     */
    public boolean isResumed;

    /**
     * Created with the activity on the main thread, so slideRunnable runs there; setupViewPager
     * posts it first and onDestroy removes it.
     */
    public Handler handler = new Handler();
    public Runnable slideRunnable = new SlideRunnable(this);
    /**
     * Guards the two bottom tabs, so a tap on the tab that is already selected does nothing.
     */
    public boolean isHomeTabSelected = true;



    public ImageView iconMainHome, iconMainGallery;


    /**
     * Each id is computed once when the class is loaded, and the suffixes keep the three apart;
     * the same keys are used to load the ad slots and to destroy them in onDestroy.
     */
    public static final String adBannerId = System.currentTimeMillis() + "01";
    public static final String adFullId = System.currentTimeMillis() + "02";
    public static final String adSuggestId = System.currentTimeMillis() + "03";
    public LinearLayout layoutAdTop;
    public TextView txtAdTop;
    public MoreAppSuggestDialog moreAppSuggestDialog;
    /**
     * Both listeners hold this activity.
     */
    public MoreAppSuggestDialog.OnSuggestActionListener suggestListener = new SuggestListener(this);
    public MoreAppFullBannerDialog.OnBannerActionListener fullBannerListener = new BannerListener(this);

    public RemoteConfigHelper remoteConfig;
    /**
     * Shared between the completion listener and the executor task in fetchRemoteConfig; both are
     * reset at the start of each fetch.
     */
    public boolean remoteConfigTimedOut = false;
    public boolean remoteConfigLoaded = false;

    /**
     * Picks which analytics event unlockAd logs and is handed on to HomeUnlockCallback.
     */
    public enum UnlockType {THEME, STICKER}

    public ImageView ivSettingHeader;

    public LinearLayout btnMainHome, btnMainGallery, btnBackMenuLeft;
    public TextView btnStoreMenuLeft;
    public LinearLayout layoutMenuLeft, layoutAdMenuLeft;

    public ImageView
            ivMaker,
            imgHomeTrimmer,
            imgHomeJoiner,
            imgHomeMp3,
            imgHomeRateUs,
            imgHomeShare, imgName;


    public LinearLayout
            layoutTrimmer,
            layoutJoiner,
            layoutToMp3,
            layoutRateUs,
            layoutShareApp,
            buttonVideoMaker;

    public NestedScrollView scrollHome;

    public RelativeLayout rootTitle;
    public DrawerLayout mDrawerLayout;

    public RecyclerView rclStickerNew, rclThemeNew;
    public DialogDownloadStickerInMenu stickerDialog;

    public DialogDownLoadThemeMenu themeDialog;
    /**
     * Set by onItemClick before the download dialog opens and read later by removeSelectedTheme.
     */
    public int selectedThemePosition; // Vị trí theme user chọn

    /**
     * elapsedRealtime stamp of the last tap that isClickAllowed accepted.
     */
    public long lastClickTime = 0;
    /**
     * A BackPressResetRunnable is posted 2 s after the first press.
     */
    public boolean backPressedOnce = false; // Đã bấm 1 lần chưa

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_container;
    }

    /**
     * Khóa drawer, nạp cấu hình RPM đã lưu,
     * thiết lập adapter cho theme và sticker
     */
    @Override
    public void initViews() {
        // Locking the drawer closed stops edge swipes from opening it; the null check skips this
        // when the field is unset.
        if (mDrawerLayout != null)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The saved RPM settings, or the defaults false and 2000 when nothing is stored, go into
        // the static Settings fields before any remote fetch; fetchRemoteConfig overwrites them
        // only when remote values differ.
        Settings.enableDecreaseRpm = isDecreaseRpmEnabled();
        Settings.timeDelay = getTimeDelayRpm();

        Preferences.put("FIRST_OPEN_APP", false);

        // Both adapters must exist before anything loads, because appendStickers,
        // refreshStickerList and refreshThemeList call refresh on them; the permission request
        // comes last so the loading it triggers finds them ready.
        setupThemeAdapter();
        setupStickerAdapter();

        requestStoragePermission();
    }

    /**
     * Liên kết các view, thiết lập slide banner, đặt kích thước các phần tử và gán các sự kiện click
     */
    @Override
    public void initVariables() {
        // bindViews runs first because setClickListeners uses the layouts it finds, and
        // fetchRemoteConfig later needs the executor and config helper it stores.
        bindViews();
        // Also starts the automatic slide schedule, so the banner moves even before any data
        // loads.
        setupViewPager();
        resizeViews();
        updateHomeTabIcons(isHomeTabSelected);
        recordLastOpen();
        setClickListeners();
    }

    public final void bindViews() {
        layoutTrimmer = findViewById(R.id.mllTrimmer);
        layoutJoiner = findViewById(R.id.mllJoinner);
        layoutToMp3 = findViewById(R.id.mllToMp3);
        layoutRateUs = findViewById(R.id.mllRateUS);
        layoutShareApp = findViewById(R.id.mllShareApp);
        scrollHome = findViewById(R.id.rcroll_home);
        // fetchRemoteConfig uses both singletons stored here.
        taskExecutor = TaskExecutor.getInstance();
        remoteConfig = RemoteConfigHelper.getInstance(this);
    }

    public final void setClickListeners() {
        // The ids of these controls are the ones onViewTouched switches on.
        AppUtils.setClickListener(buttonVideoMaker, this);
        AppUtils.setClickListener(layoutTrimmer, this);
        AppUtils.setClickListener(layoutJoiner, this);
        AppUtils.setClickListener(layoutToMp3, this);
        AppUtils.setClickListener(layoutRateUs, this);
        AppUtils.setClickListener(layoutShareApp, this);

        AppUtils.setClickListener(btnMainGallery, this);
        AppUtils.setClickListener(btnMainHome, this);
        AppUtils.setClickListener(btnBackMenuLeft, this);
        AppUtils.setClickListener(rootTitle, this);
        AppUtils.setClickListener(ivSettingHeader, this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Đăng ký receiver nhận thay đổi theme/sticker và thư viện video
     */
    @Override
    public void onStart() {
        super.onStart();
        // registerScreenReceiver unregisters the earlier receiver first, so returning to this
        // screen does not leave two receivers registered.
        registerScreenReceiver();
    }

    /**
     * Hủy quảng cáo, receiver và lịch chuyển slide
     */
    @Override
    public void onDestroy() {
        // The three slots are destroyed by the same keys they were loaded with.
        AdManager.getInstance().destroyAd(adBannerId);
        AdManager.getInstance().destroyAd(adFullId);
        AdManager.getInstance().destroyAd(adSuggestId);
        // Drops this activity from the rewarded manager's listeners so no unlock callback reaches
        // it after destroy.
        RewardedAdManager.getInstance().removeListener(this);

        isResumed = false;
        if (timer != null) {
            timer.cancel();
        }

        unregisterScreenReceiver();

        // Pending slide steps are removed so none runs against the pager after the activity is
        // gone.
        if (handler != null && slideRunnable != null) {
            handler.removeCallbacks(slideRunnable);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    /**
     * Xử lý kết quả xin quyền ghi bộ nhớ (request code 102)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty arrays when the request was interrupted, and then there is
        // nothing to act on.
        if (permissions.length == 0) return;

        // This checks the current state of the first permission rather than the grant array; the
        // branch below also requires grantResults[0] to be granted.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == 102) {
                // Continues to onStoragePermissionGranted only for request 102 with the first result granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                    return;
                }
            }
        } else {

            if (requestCode == 102) {
                // After a denial, a false rationale means the system will not show the prompt
                // again, so the helper shows the denied message; when it is true, nothing happens
                // and the user can be asked again later.
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (!showRationale) {
                    PermissionHelper.showPermissionDenied(this, false, false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Khởi tạo quảng cáo, banner phía trên, kiểm tra cập nhật và tải cấu hình từ xa
     */
    @Override
    public void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        Logger.debug("ttt", "====: onNextPermission");
        // Ads first, then the top banner, then an update check with logging off, then the theme
        // and sticker data.
        initAdsOnStart();
        loadTopBannerAd();

        AppUpdateChecker updateChecker = AppUpdateChecker.create(this);
        updateChecker.setLogEnabled(false);
        updateChecker.start();

        fetchConfigOrReload();
    }

    public final void updateNewStickerBadge() {
        // stickerList holds only stickers not yet fully downloaded, so the badge shows whenever at
        // least one is left to download.
        tvNewSticker.setVisibility(stickerList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void updateNewThemeBadge() {
        tvNewTheme.setVisibility(themeList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final RewardedAdManager prepareInterstitialAd() {
        // The shared manager is released and set up again on every call, and that same singleton
        // is returned for the caller to load or show.
        RewardedAdManager.getInstance().release();

        String admobId;
        String facebookId;

        // In test mode the manager gets placeholder ids and a true test flag; otherwise both ids
        // come from AdManager's ad config.
        if (AdManager.getInstance().isTestMode()) {
            admobId = "YOUR_ADMOB_INTERSTITIAL_ID";
            facebookId = "YOUR_PLACEMENT_ID";

            RewardedAdManager adManager = RewardedAdManager.getInstance();
            adManager.init(this, admobId, facebookId, true);
            return adManager;
        } else {
            admobId = AdManager.getInstance().getAdConfig().getAdmob().getUnitId();
            facebookId = AdManager.getInstance().getAdConfig().getPlacement().getPlacementId();
            Logger.debug("HomeActivity1", "REAL ADS: " + facebookId);
            RewardedAdManager adManager = RewardedAdManager.getInstance();
            adManager.init(this, admobId, facebookId, false);
            return adManager;
        }
    }

    /**
     * Ngăn người dùng nhấn đúp quá nhanh bằng cách giới hạn một lần bấm trong 1 giây
     */
    public final boolean isClickAllowed() {
        // Rejected taps do not move lastClickTime: a tap at 5000 ms is accepted, one at 5600 (600
        // < 1000) is dropped, and one at 6100 (1100) is accepted again.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) { // 1 s
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onViewTouched(View v, MotionEvent e) {
        // One throttle covers every control, so a fast tap on a second control within 1 s is
        // dropped as well.
        if (!isClickAllowed()) return; // tránh double click

        int id = v.getId();
        if (id == R.id.btnBackLeft) {
            toggleDrawer();
        } else if (id == R.id.btnHomeLeft) {
            AppUtils.openDeveloperPage(this, "ExampleStudio");
        } else if (id == R.id.btn_main_gallery) {
            // State and icons flip before the gallery opens, so a second gallery tap returns here
            // at once.
            if (!isHomeTabSelected) return;
            isHomeTabSelected = false;
            updateHomeTabIcons(false);
            openGalleryWithAd();
        } else if (id == R.id.btn_main_home) {
            if (isHomeTabSelected) return;
            isHomeTabSelected = true;
            updateHomeTabIcons(true);

            // Found by the class-name tag that openMyVideoFragment used when adding it.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyVideoFragment.class.getName());
            if (fragment instanceof MyVideoFragment) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } else if (id == R.id.iv_setting_header) {
            Intent settingIntent = new Intent(this, SettingActivity.class);
            startActivity(settingIntent);
        } else if (id == R.id.linear_button_maker) {
            // The house-ad flag goes with whichever screen opens first and is then cleared, and
            // the same pattern repeats in the branches below.
            Intent intent = new Intent(this, ListPhotoActivity.class);
            intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
            startActivity(intent);
            showFullAdHouse = false;
        } else if (id == R.id.mllTrimmer) {
            // The trimmer and MP3 tiles share ListVideoActivity; the "type" extra, VIDEO or MP3,
            // tells them apart.
            Intent intent = new Intent(this, ListVideoActivity.class);
            intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
            intent.putExtra("type", "VIDEO");
            startActivity(intent);
            showFullAdHouse = false;
        } else if (id == R.id.mllJoinner) {
            Intent intent = new Intent(this, ListVideoJoinActivity.class);
            intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
            startActivity(intent);
            showFullAdHouse = false;
        } else if (id == R.id.mllToMp3) {
            Intent intent = new Intent(this, ListVideoActivity.class);
            intent.putExtra("SHOW_FULL_AD_HOUSE", showFullAdHouse);
            intent.putExtra("type", "MP3");
            startActivity(intent);
            showFullAdHouse = false;
        } else if (id == R.id.mllRateUS) {
            AppUtils.openAppInStore(this, getPackageName());
        } else if (id == R.id.mllShareApp) {
            // The share text carries a store listing link built from this app's package name.
            String shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
            AppUtils.shareApp(this, getString(R.string.app_name), shareLink);
        }
    }

    /**
     * Khởi tạo quảng cáo: nếu thiếu key quảng cáo thì khởi tạo lại cấu hình,
     * sau đó tải quảng cáo và chuẩn bị interstitial
     */
    public final void initAdsOnStart() {
        // When keys are missing, the config is rebuilt with null ad info before loading;
        // checkFullAdOnStart runs only on the normal path, so the fallback path never sets the
        // house-ad flag.
        if (AdConfigManager.getInstance().isKeyParameterMissing()) {
            Logger.info("HomeActivity1", "INIT AD WHEN EMPTY AD INFO FROM SPLASH");

            AdConfigManager.getInstance().init(this);
            AdConfigManager.getInstance().setAdInfo(null);
            AdConfigManager.getInstance().initAndPreloadNetwork(this, null);

            AdConfigManager.getInstance().loadAds(this);
        } else {
            Logger.info("HomeActivity1", "Had ad keys > Normal AD");
            AdConfigManager.getInstance().loadAds(this);
            checkFullAdOnStart();
        }

        // Khởi tạo và tải interstitial
        RewardedAdManager interstitialManager = prepareInterstitialAd();
        // The unlock/interstitial manager is loaded on both paths.
        interstitialManager.load();
    }

    /**
     * Hiển thị quảng cáo biểu ngữ phía trên giao diện với chiều cao 300dp
     */
    public final void loadTopBannerAd() {
        // The ad goes into layoutAdTop, with one inflated layout for each ad network, under the
        // adBannerId slot that onDestroy destroys.
        AdManager.getInstance().loadNativeAd(
                this,
                layoutAdTop,
                AdLayoutInflater.inflateAdmobInstall300dpMenu(this),
                AdLayoutInflater.inflateFacebook300dpMenu(this),
                AdSize.HEIGHT_300DP,
                new TopBannerAdListener(this),
                adBannerId
        );
    }

    /**
     * Đổi màu biểu tượng Trang chủ và Thư viện theo tab đang chọn
     */
    public final void updateHomeTabIcons(boolean isHome) {
        // The selected tab gets the orange filter and the other the grey one; the home case goes
        // through highlightHomeTab, which skips unset icons.
        if (isHome) {
            highlightHomeTab();
        } else {
            iconMainHome.setColorFilter(Color.parseColor("#BCBDCB"));
            iconMainGallery.setColorFilter(Color.parseColor("#FF631F"));
        }
    }

    public final void highlightHomeTab() {
        // Returns early while either icon has not been bound yet.
        if (iconMainHome == null || iconMainGallery == null) return;

        // Tab Home thành màu cam
        iconMainHome.setColorFilter(Color.parseColor("#FF631F"));
        iconMainGallery.setColorFilter(Color.parseColor("#BCBDCB"));
    }

    // Ngẫu nhiên bật cờ hiện quảng cáo house khi không mở từ lối tắt màn hình chính
    public final void checkFullAdOnStart() {
        // isFirstLaunch is true only when extras exist and hold the flag as false; with no extras,
        // or no such key (default true), the random house-ad check goes ahead.
        Bundle extras = getIntent().getExtras();
        boolean isFirstLaunch = extras != null && !extras.getBoolean("IS_SHOW_FULL_DIALOG_MY_ADS", true);

        // The first launch (IS_SHOW_FULL_DIALOG_MY_ADS false from the splash) never gets the house-ad flag.
        if (isFirstLaunch) return;

        // The flag is set only when randomInt(0, 2) returns 0 and AdPolicy allows it, and
        // markShown then records the use with the policy.
        boolean random5050 = AppUtils.randomInt(0, 2) == 0;
        if (random5050 && AdPolicy.getInstance().isAllowed()) {
            showFullAdHouse = true;
            AdPolicy.getInstance().markShown();
        }
    }

    /**
     * Thiết lập ViewPager slide banner với 3 ảnh và chạy slideRunnable sau 2 giây
     */
    public final void setupViewPager() {
        List<SlideItem> slideItems = new ArrayList<>();
        slideItems.add(new SlideItem(R.drawable.slide1));
        slideItems.add(new SlideItem(R.drawable.slide2));
        slideItems.add(new SlideItem(R.drawable.slide3));

        BannerPagerAdapter adapter = new BannerPagerAdapter(slideItems, this);
        viewPager.setAdapter(adapter);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // With clipping off and all three pages kept laid out, the side slides stay visible beside
        // the current one.
        viewPager.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView; over-scroll is disabled on it,
        // since the pager itself does not take this setting.
        viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Starts on the middle of the three slides, with no animation.
        viewPager.setCurrentItem(1, false);

        CompositePageTransformer transformer = new CompositePageTransformer();
        // A 40 px gap between pages comes first, then the custom ViewPagerTransformer runs on each
        // page.
        transformer.addTransformer(new MarginPageTransformer(40));
        transformer.addTransformer(new ViewPagerTransformer(this));
        viewPager.setPageTransformer(transformer);

        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));

        // The first automatic slide step runs 2 s after setup.
        handler.postDelayed(slideRunnable, 2000);
    }

    public final void resizeViews() {
        // Icons get a single size and are kept square; the maker button and name image get
        // separate width and height values.
        resizeSquare(ivSettingHeader, 64);

        resizeSquare(imgHomeTrimmer, 72);
        resizeSquare(imgHomeJoiner, 72);
        resizeSquare(imgHomeMp3, 72);
        resizeSquare(imgHomeRateUs, 72);
        resizeSquare(imgHomeShare, 72);


        resizeSquare(iconMainGallery, 72);
        resizeSquare(iconMainHome, 72);

        resizeView1080(buttonVideoMaker, 1024, 160);
        resizeView1080(imgName, 520, 60);


        resizeView1080(imgName, 520, 60);

        resizeSquare(ivMaker, 120);
    }

    public final void showStickerDownloadDialog(int position) {
        Bundle bundle = new Bundle();
        // The whole list goes with the position, so the dialog can show the tapped sticker in
        // context.
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("BUNDLE_LIST_DOWNLOAD_STICKER", stickerList);

        stickerDialog = DialogDownloadStickerInMenu.newInstance(bundle);
        // The listener is set before commit so the dialog's callbacks reach this activity; the
        // dialog is not cancelable, so it closes through refreshStickerList's dismiss.
        stickerDialog.setListener(this);
        stickerDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(stickerDialog, "dialogDownloadStickerInMenu");
        ft.commit();
    }

    public final void refreshStickerList() {
        // Stickers that finished downloading drop out: with 5 listed and 2 now complete, 3 remain.
        // The list is refilled in place because the adapter holds this instance.
        List<ListSticker> notDownloaded = filterDownloadable(stickerList);
        stickerList.clear();
        stickerList.addAll(notDownloaded);
        stickerAdapter.refresh();
        // Skipped while finishing, since the dialog may already be going away with the activity.
        if (stickerDialog != null && !isFinishing()) {
            stickerDialog.dismissIfAttached();
        }

        updateNewStickerBadge();
    }

    /**
     * Bấm lần đầu hiện thông báo thoát, bấm thêm lần nữa thì thoát ứng dụng
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // A second press within the reset window sends the task to the back and finishes this
            // activity.
            moveTaskToBack(true);
            finish();
        } else {
            // lần bấm đầu
            backPressedOnce = true;

            Toast exitToast = Toast.makeText(this, getString(R.string.main_title_exit_app), Toast.LENGTH_SHORT);
            // A text toast has no view of its own on newer systems, so it is styled only when it has one.
            if (exitToast.getView() != null) {
                exitToast.getView().setBackgroundResource(R.drawable.bg_custom_toast);

                TextView text = exitToast.getView().findViewById(android.R.id.message);
                text.setTextColor(Color.WHITE);
            }
            exitToast.show();

            // The new Handler is tied to the main thread, and BackPressResetRunnable runs 2 s
            // later.
            new Handler().postDelayed(new BackPressResetRunnable(this), 2000);
        }
    }

    public final void registerScreenReceiver() {
        // Unregistering first keeps only one receiver registered across repeated onStart calls.
        unregisterScreenReceiver();

        screenReceiver = new ChangerScreenHome();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with these two actions reach ChangerScreenHome.
        filter.addAction("ACTION_CHANGER_THEME_STICKER");
        filter.addAction("ACTION_VIDEO_GALLERY");
        registerReceiver(screenReceiver, filter);
    }

    public final void unregisterScreenReceiver() {
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
    }

    public final void exitApp() {
        // Session caches are cleared before finish.
        SessionCache.getInstance().clear();
        AdSessionManager.getInstance().destroy();
        finish();
    }

    public final void openMyVideoFragment() {
        // Opening the gallery uses up the house-ad flag and records the visit with the ad session.
        showFullAdHouse = false;
        AdSessionManager.getInstance().markGalleryOpened();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added over flRoot rather than replacing it, under a class-name tag that the home tab
        // uses to find and remove it.
        transaction.add(R.id.flRoot, new MyVideoFragment(), MyVideoFragment.class.getName());
        transaction.addToBackStack(MyVideoFragment.class.getName());
        transaction.commit();
    }

    // Mở thư viện video, hiện quảng cáo trước nếu được phép
    public final void openGalleryWithAd() {
        // Checked in order: the house-ad flag, then the session's skip rule, then whether an ad
        // may show; only the third path goes through an interstitial, handing control to
        // InterstitialCallback, and each other path opens the fragment at once.
        if (showFullAdHouse) {
            openMyVideoFragment();
        } else if (AdSessionManager.getInstance().shouldSkipAd()) {
            openMyVideoFragment();
        } else if (AdSessionManager.getInstance().canShowAd()) {
            showInterstitialAd(new InterstitialCallback(this));
        } else {
            openMyVideoFragment();
        }
    }

    @Override
    public void onUnlockRequested() {
        // This callback unlocks a theme, while onUnlock below unlocks a sticker.
        unlockAd(UnlockType.THEME);
    }

    @Override
    public void onDone() {
        refreshStickerList();
    }

    @Override
    public void onMoreAppClicked(int pos) {
        logAdEvent(AdType.DOWN_AD_HOUSE_MENU);
        // pos must index moreApps, which starts empty; the event is logged before the store page
        // opens.
        AppUtils.openAppInStore(this, this.moreApps.get(pos).getPackageName());
    }

    public final void fetchConfigOrReload() {
        // Offline, it skips the fetch and reloads from the stored request codes.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchRemoteConfig();
        } else {
            reloadLists();
        }
    }

    // Tải cấu hình từ xa; nếu hết thời gian chờ thì dùng dữ liệu đã lưu
    public final void fetchRemoteConfig() {
        remoteConfigTimedOut = false;
        remoteConfigLoaded = false;

        // The helper returns the FirebaseRemoteConfig instance to fetch with, built for this app's
        // id.
        FirebaseRemoteConfig config = remoteConfig.fetchConfig(false, AppIdProvider.getAppId());

        config.fetch(ConfigKeys.CACHE_EXPIRATION)
                .addOnCompleteListener(this, remoteConfigResult -> {
                    // This listener and the executor task below race on remoteConfigLoaded and
                    // remoteConfigTimedOut. If the task ran first, it has already set the timeout
                    // flag and reloaded from stored values. A late result is then dropped here, so
                    // remote values are not applied.
                    if (remoteConfigTimedOut) {
                        Logger.error("HomeActivity1", "error");
                        return;
                    }

                    remoteConfigLoaded = true;
                    // Activation runs whenever the result arrives first, but values are read only
                    // when the fetch succeeded.
                    config.activate();
                    if (remoteConfigResult.isSuccessful()) {
                        // Remote values are read as longs and cast to int; these request codes are
                        // later compared with the stored ones.
                        cacheMoreApp = (int) config.getLong("ALL_REQUEST_MORE_APP");
                        cacheCheckUpdate = (int) config.getLong("VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP");
                        cacheSticker = (int) config.getLong("VIDEO_MAKER_REQUEST_LIST_STICKER");
                        cacheTheme = (int) config.getLong("ALL_REQUEST_VIDEO_THEME");
                        int timeDelayRpm = (int) config.getLong("VIDEO_MAKER_TIME_DELAY_DECREASE_RPM");
                        boolean enableDecreaseRpm = config.getBoolean("VIDEO_MAKER_ENABLE_DECREASE_RPM");

                        Logger.debug("HomeActivity1", "isSuccessful : CACHE_APP :  " + cacheMoreApp);
                        Logger.debug("HomeActivity1", "isSuccessful : CACHE_CHECK_UPDATE :  " + cacheCheckUpdate);
                        Logger.debug("HomeActivity1", "isSuccessful : CACHE_STICKER :  " + cacheSticker);
                        Logger.debug("HomeActivity1", "isSuccessful : CACHE_THEME :  " + cacheTheme);
                        Logger.debug("HomeActivity1", "timeDelayRPM: " + timeDelayRpm);
                        Logger.debug("HomeActivity1", "isEnableDecreaseRPM: " + enableDecreaseRpm);

                        // Settings and storage change only when the remote value differs from the
                        // saved one, so an unchanged config writes nothing.
                        if (enableDecreaseRpm != isDecreaseRpmEnabled()) {
                            Settings.enableDecreaseRpm = enableDecreaseRpm;
                            saveEnableDecreaseRpm(enableDecreaseRpm);
                        }

                        if (timeDelayRpm != getTimeDelayRpm()) {
                            Settings.timeDelay = timeDelayRpm;
                            saveTimeDelay(timeDelayRpm);
                        }

                        // Remote request codes go through here: a code different from the stored
                        // one forces a server reload when online.
                        refreshStickers(cacheSticker);
                        refreshThemes(cacheTheme);

                        saveCheckUpdateRequest(cacheCheckUpdate);
                    }
                });

        // If this task runs before the listener sets remoteConfigLoaded, the lists reload from
        // stored values.
        taskExecutor.execute(() -> {
            if (!remoteConfigLoaded) {
                remoteConfigTimedOut = true;
                reloadLists();
            } else {
                remoteConfigTimedOut = false;
            }
        });
    }

    public final void refreshThemes(int remoteRequestCode) {
        List<ThemeOnline> dbData = DatabaseHelper.getInstance().getAll(ThemeOnline.class);

        // Fewer than 2 stored themes is treated as empty: online it asks the server with
        // saveAfterLoad false, and offline it only updates the badge.
        if (dbData.size() < 2) {
            if (AppUtils.isNetworkAvailable(this)) {
                requestThemesFromServer(false);
            } else {
                updateNewThemeBadge();
            }
            return;
        }

        // For example, a remote code of 3 against a stored 1 makes an online device request with
        // saveAfterLoad true, while an offline one loads from the database; equal codes always
        // load from the database.
        if (remoteRequestCode != getListThemeRequest()) {
            if (AppUtils.isNetworkAvailable(this)) {
                requestThemesFromServer(true);
            } else {
                loadThemesFromDb();
            }
            return;
        }

        loadThemesFromDb();
    }

    public final void loadThemesFromDb() {
        // The rows are read on the calling thread, which can be the executor's, and
        // ThemeLoadRunnable is posted so the list and adapter change on the main thread.
        List<ThemeOnline> dbData = DatabaseHelper.getInstance().getAll(ThemeOnline.class);
        MainThreadPoster.getInstance().post(new ThemeLoadRunnable(this, dbData));
    }

    public final void requestThemesFromServer(boolean saveAfterLoad) {
        ThemeApiService api = RestClient.getInstance(ThemeApiService.class).getCustomService();
        // The call is enqueued; ThemeListCallback gets the saveAfterLoad flag and handles the
        // response.
        api.getThemes(AppUtils.getDeviceInfo()).enqueue(new ThemeListCallback(this, saveAfterLoad));
    }

    public final void requestStickersFromServer() {
        // The request takes a path relative to the client's base and the device info.
        getApiService().getListSticker("App/VideoEditor/Stickers/VideoMaker_ExampleStudio_Stickers.php", AppUtils.getDeviceInfo())
                .enqueue(new StickerListCallback(this));
    }

    public final void refreshStickers(int remoteRequestCode) {
        // Same decision as refreshThemes, except that it tests for an empty cached JSON rather
        // than a row count, and the server request carries no save flag.
        String cachedJson = getCachedStickerJson();

        if (TextUtils.isEmpty(cachedJson)) {
            if (AppUtils.isNetworkAvailable(this)) {
                requestStickersFromServer();
            } else {
                updateNewStickerBadge();
            }
            return;
        }

        if (remoteRequestCode != getListStickerRequest()) {
            if (AppUtils.isNetworkAvailable(this)) {
                requestStickersFromServer();
            } else {
                loadCachedStickers();
            }
            return;
        }

        loadCachedStickers();
    }

    public final void loadCachedStickers() {
        String cachedJson = getCachedStickerJson();
        if (TextUtils.isEmpty(cachedJson)) return;

        Gson gson = new Gson();
        Data parsed = gson.fromJson(cachedJson, Data.class);
        // Results replace what stickerList holds, so a second load adds no duplicates. Only
        // stickers not yet fully downloaded are kept.
        List<ListSticker> stickers = filterDownloadable(parsed.getListStickers());
        appendStickers(stickers);

        updateNewStickerBadge();
    }

    public final void reloadLists() {
        // The stored codes are passed in, so both refresh methods see equal codes here and go to
        // the network only when their cache or database is empty.
        refreshStickers(getListStickerRequest());
        refreshThemes(getListThemeRequest());
    }

    public final void saveCachedStickers(String json) {
        Preferences.put("SHARE_CACHE_STICKER_NEW", json);
    }

    public final void saveCheckUpdateRequest(int request) {
        Preferences.put("CHECK_UPDATE", request);
    }

    public final void saveListStickerRequest(int request) {
        Preferences.put("RELOAD_LIST_STICKER", request);
    }

    public final void saveListThemeRequest(int request) {
        Preferences.put("RELOAD_LIST_THEME", request);
    }

    public final void saveEnableDecreaseRpm(boolean enabled) {
        Preferences.put("RELOAD_ENABLE_DECREASE_RPM", enabled);
    }

    public final void saveTimeDelay(int delay) {
        Preferences.put("RELOAD_TIME_DELAY_RPM", delay);
    }

    public final int getListStickerRequest() {
        // Defaults of 1 match the cache* field defaults, so with nothing stored and no remote
        // values the codes compare equal.
        return Preferences.get("RELOAD_LIST_STICKER", 1);
    }

    public final int getListThemeRequest() {
        return Preferences.get("RELOAD_LIST_THEME", 1);
    }

    public final String getCachedStickerJson() {
        // Holds the sticker list as JSON text; empty means nothing is cached.
        return Preferences.get("SHARE_CACHE_STICKER_NEW", "");
    }

    public final boolean isDecreaseRpmEnabled() {
        return Preferences.get("RELOAD_ENABLE_DECREASE_RPM", false);
    }

    public final int getTimeDelayRpm() {
        // 2000 is the delay used until a remote value is saved.
        return Preferences.get("RELOAD_TIME_DELAY_RPM", 2000);
    }

    @Override
    public void onThemeSelected(ThemeOnline theme, int position) {
        // Both arguments are ignored; the theme to remove comes from selectedThemePosition, set
        // earlier in onItemClick.
        removeSelectedTheme();
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions are ignored, so a stale tap opens no dialog.
        if (position >= 0 && position < themeList.size()) {
            selectedThemePosition = position;
            ThemeOnline themeOnline = themeList.get(position);

            showThemeDownloadDialog(themeOnline, position);
        }
    }

    @Override
    public void onStickerItemClicked(int position) {
        showStickerDownloadDialog(position);
    }

    @Override
    public void onUnlock() {
        unlockAd(UnlockType.STICKER);
    }

    /**
     * Hiện quảng cáo toàn màn hình; nếu đang có quảng cáo hiển thị thì hiện dialog chờ 800ms trước
     */
    public void showInterstitialAd(final AdCallback callback) {
        // When an ad is already showing, a loading dialog covers 800 ms before the interstitial,
        // and the same callback is passed on unchanged.
        boolean adShowing = AdManager.getInstance().isAdShowing();
        if (adShowing) {
            final AlertDialog dialog = DialogHelper.showLoading(this);
            MainThreadPoster.getInstance().postDelayed(() -> {
                DialogHelper.dismiss(HomeActivity.this, dialog);
                AdManager.getInstance().showInterstitial(callback);
            }, 800);
        } else {
            AdManager.getInstance().showInterstitial(callback);
        }

    }

    /**
     * Nhận broadcast thay đổi theme/sticker và thư viện video
     */
    public class ChangerScreenHome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("ACTION_CHANGER_THEME_STICKER")) {
                    // A missing extra gives -1, so on this action every value other than 2019
                    // refreshes the sticker list.
                    int idThemeChoose = intent.getIntExtra("KEY_DOWNLOAD_THEME_SUCCESS", -1);

                    if (idThemeChoose == 2019) {

                        refreshThemeList();
                    } else {
                        refreshStickerList();
                    }
                } else if (intent.getAction().equals("ACTION_VIDEO_GALLERY")) {
                    handleVideoGallery();
                }
            }
        }

    }

    public void toggleDrawer() {
        // Opens or closes the drawer at the start edge, whichever it is not.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public final void handleVideoGallery() {
    }

    public final void appendStickers(List<ListSticker> stickers) {
        // A null list is ignored and the adapter is not refreshed. The list is refilled in place,
        // as the adapter holds it.
        if (stickers != null) {
            stickerList.clear();
            stickerList.addAll(stickers);
            stickerAdapter.refresh();
        }
    }

    // Chỉ giữ các sticker chưa được tải đủ ảnh
    public final List<ListSticker> filterDownloadable(List<ListSticker> list) {
        // list must be non-null. Input order is kept. A sticker is dropped when
        // StickerFileUtils.isDownloaded reports it complete for its folder under
        // AppConfig.stickerFolder and its getTotalImage() count.
        List<ListSticker> result = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ListSticker sticker = list.get(i);
            // The folder checked is AppConfig.stickerFolder, a slash, then the sticker's folder;
            // its expected file count is getTotalImage().
            if (!StickerFileUtils.isFolderComplete(AppConfig.stickerFolder + "/" + sticker.getFolder(), sticker.getTotalImage())) {
                result.add(sticker);
            }
        }
        return result;
    }

    public final void setupStickerAdapter() {
        // Runs only once: the first call creates the list instance the adapter keeps, and later
        // calls change nothing.
        if (stickerAdapter == null) {
            stickerList = new ArrayList<>();
            stickerAdapter = new ListStickerNewAdapter(this, stickerList);
            rclStickerNew.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rclStickerNew.setAdapter(stickerAdapter);
            // Nested scrolling is off so the horizontal row does not fight the NestedScrollView
            // around it.
            rclStickerNew.setNestedScrollingEnabled(false);

            stickerAdapter.setListener(this);
        }
    }

    public final void setupThemeAdapter() {
        // Mirrors setupStickerAdapter: one-time creation of the list the theme adapter keeps,
        // shown as a horizontal row.
        if (themeAdapter == null) {
            themeList = new ArrayList<>();
            themeAdapter = new ThemeNewMenuAdapter(this, themeList);
            rclThemeNew.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rclThemeNew.setAdapter(themeAdapter);
            rclThemeNew.setNestedScrollingEnabled(false);

            themeAdapter.setItemClickListener(this);
        }
    }

    public final void showThemeDownloadDialog(ThemeOnline themeOnline, int position) {
        Bundle bundle = new Bundle();
        // The dialog receives the theme and its position.
        bundle.putParcelable("BUNDLE_THEME_DOWNLOAD_THEME", themeOnline);
        bundle.putInt("BUNDLE_THEME_DOWNLOAD_POSITION", position);

        themeDialog = DialogDownLoadThemeMenu.newInstance(bundle);
        themeDialog.setCancelable(false);
        themeDialog.setThemeListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(themeDialog, "dialogDownLoadThemeMenu");
        ft.commit();
    }

    public final void removeSelectedTheme() {
        // The bounds check keeps a stale position from removing anything once the list has shrunk.
        if (selectedThemePosition >= 0 && selectedThemePosition < themeList.size()) {
            themeList.remove(selectedThemePosition);
            themeAdapter.removeItem(selectedThemePosition);
            themeAdapter.refresh();
        }
        if (themeDialog != null) {
            themeDialog.dismissIfAttached();
        }
        updateNewThemeBadge();
    }

    /**
     * Stays null until the first onStart, so unregisterScreenReceiver does nothing before then.
     */
    public ChangerScreenHome screenReceiver;

    /**
     * Static accessors for the unlock callback, which holds only the activity.
     */
    public static DialogDownloadStickerInMenu getStickerDialog(HomeActivity activity) {
        return activity.stickerDialog;
    }

    public static DialogDownLoadThemeMenu getThemeDialog(HomeActivity activity) {
        return activity.themeDialog;
    }

    public final void refreshThemeList() {
        // The filtered list replaces the contents of the adapter's own instance rather than being
        // assigned to themeList.
        List<ThemeOnline> notDownloaded = ThemeFileNamer.filter(themeList, true);
        themeList.clear();
        themeList.addAll(notDownloaded);

        themeAdapter.refresh();
        updateNewThemeBadge();
    }

    public final void unlockAd(final UnlockType type) {
        AdType action;
        // The analytics event depends on whether a sticker or a theme is being unlocked.
        if (type == UnlockType.STICKER) {
            action = AdType.UNLOCK_STICKER_IN_MENU;
        } else {
            action = AdType.UNLOCK_THEME_IN_MENU;
        }
        logAdEvent(action);
        // When the unlock ad is not set up yet, prepareInterstitialAd releases and reinitialises
        // the manager before the loading indicator and the unlock listener are set.
        if (RewardedAdManager.getInstance().needsInit()) {
            prepareInterstitialAd();
        }

        // The loading indicator shows before showAd, and HomeUnlockCallback receives the type to
        // unlock.
        AdController.getInstance().showLoading(this, getString(R.string.message_loading_ads));

        RewardedAdManager.getInstance().showAd(new HomeUnlockCallback(this, type));
    }

    public final void logAdEvent(AdType type) {
        // Every ad-related event goes to AnalyticsHelper with this activity as context.
        AnalyticsHelper.logEvent(this, type);
    }
}
