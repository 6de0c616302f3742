package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import common.util.Logger;
import common.util.Preferences;
import common.util.AppUtils;
import common.util.MainThreadPoster;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdConfigManager;
import app.ads.AdUnitIds;
import app.ui.listener.CountryCallback;
import editor.remote.config.AppLog;
import editor.remote.config.ConfigKeys;
import editor.remote.config.TaskExecutor;
import media.remote.json.ads.AdParser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import editor.slideshow.app.config.AppIdProvider;

import adkit.core.manager.AdManager;
import kit.ads.session.AdSessionManager;

/**
 * Splash screen. It fetches remote config, falls back to cached or default ad settings on failure
 * or timeout, and opens HomeActivity after 2 s. It finishes once both navigation and ad setup have
 * happened, in whichever order they complete.
 */
public class LoadingActivity extends BaseActivity {
    public CountDownTimer reloadTimer = null;
    public ImageView imageSlash;
    public TaskExecutor taskExecutor;
    public AppLog remoteConfig;
    public boolean isAdReady = false;
    public boolean hasNavigated = false;
    public boolean isTimedOut = false;
    public boolean isTaskDone = false;
    public int navigateFlag = 1;

    @Override public int getLayoutId() {
        return R.layout.activity_loading;
    }

    /**
     * Back is ignored so the splash cannot be left during loading.
     */
    @Override public void onBackPressed() { }

    @Override
    public void configureWindow() {
        requestNoTitle(this);
        enterFullScreen(this);
    }

    @Override
    public void initViews() {
        resizeView1080(imageSlash, 885, 593);
        taskExecutor = TaskExecutor.getInstance();
        remoteConfig = AppLog.getInstance(this);
        // Set timer while loading config
        int timerRemote = getReloadTimer();
        // The saved reload timer (default 20000) is applied before remote config answers.
        AdSessionManager.getInstance().setReloadTimer(timerRemote);
        fetchRemoteConfig();
        boolean firstOpen = Preferences.getBoolean("FIRST_OPEN_APP", true);
        // firstOpen is read now, not after the delay. On first open (default true), HomeActivity
        // gets IS_SHOW_FULL_DIALOG_MY_ADS false.
        MainThreadPoster.getInstance().postDelayed(() -> navigateAfterDelay(firstOpen), 2000);
    }

    @Override
    public void initVariables() {
        resizeView720(imageSlash, 275, 206);
    }

    public final void navigateAfterDelay(boolean firstOpen) {
        gotoMenuScreen(!firstOpen);
    }

    public final void fetchRemoteConfig() {
        // The config callback and the timeout race, and only the first to run acts. The callback
        // does nothing after a timeout, and the timeout does nothing once the callback has run.
        isTimedOut = false;
        isTaskDone = false;

        FirebaseRemoteConfig config = remoteConfig.getRemoteConfig(false, AppIdProvider.getAppId());
        config.fetch(ConfigKeys.CACHE_EXPIRATION).addOnCompleteListener(this, task -> {
            if (!isTimedOut) {
                isTaskDone = true;
                config.activate();
                if (task.isSuccessful()) {
                    String jsonNav = config.getString("VIDEO_MAKER_NAVIGATE_APP");
                    int timerShowFull = (int) config.getLong("VIDEO_MAKER_TIMER_SHOW_FULL");
                    Logger.debug("LoadingActivity1", "timerShowFullChange: " + timerShowFull);
                    Logger.debug("LoadingActivity1", "jsonNavigate: " + jsonNav);
                    // 0 and the 20000 default are ignored, so only other values are applied and
                    // saved.
                    if (timerShowFull != 20000 && timerShowFull != 0) {
                        Logger.debug("LoadingActivity1", ">> TIMER Full Changed");
                        AdSessionManager.getInstance().setReloadTimer(timerShowFull);
                        saveReloadTimer(timerShowFull);
                    }
                    if (!AppUtils.isEmpty(jsonNav)) {
                        // Save Json
                        saveNavigateApp(jsonNav);
                        // Parse Json
                        Advertisement advertisement = AdParser.parse(jsonNav);
                        if (advertisement != null) {
                            Logger.info("LoadingActivity1", "Firebase > Task SUCCESSFUL > objAd != NULL");
                            initAd(advertisement);
                            // After setup with the remote ad, the country lookup updates its
                            // locale through CountryCallback.
                            checkLocalAndCache(advertisement);
                        } else loadAdFromCache();
                    } else loadAdFromCache();
                } else {
                    Logger.debug("LoadingActivity1", "Task UNSUCCESSFUL: ");
                    loadAdFromCache();
                }
            }
        });

        taskExecutor.execute(() -> {
            if (!isTaskDone) {
                isTimedOut = true;
                Logger.debug("LoadingActivity1", "TIMES OUT");
                loadAdFromCache();
            } else isTimedOut = false;
        });
    }

    /**
     * Marks the ad as ready. If navigation has already happened, the splash finishes here;
     * otherwise gotoMenuScreen finishes it.
     */
    public final void initAd(Advertisement advertisement) {
        Logger.info("LoadingActivity1", "initLoadAd()");

        AdConfigManager.getInstance().init(this);
        AdConfigManager.getInstance().setAdInfo(advertisement);
        AdConfigManager.getInstance().initAndPreloadNetwork(this, null);
        AdConfigManager.getInstance().loadAds(this);

        isAdReady = true;

        if (hasNavigated) {
            Logger.info("LoadingActivity1", "Finish when init Ad()");
            finish();
        }
    }

    public final String getNavigateApp() {
        return Preferences.getString("CACHE_NAVIGATE_APP", "");
    }

    public final void saveNavigateApp(String jsonNav) {
        Preferences.putString("CACHE_NAVIGATE_APP", jsonNav);
    }

    public final String getCachedLocale() {
        return Preferences.getString("CACHE_LOCALE_APP", AppUtils.getDefaultLocale());
    }

    public final void saveLocale(String countryCode) {
        Preferences.putString("CACHE_LOCALE_APP", countryCode);
    }

    /**
     * The advertisement already in AdManager wins over the one passed in. The chosen ad gets the
     * country and is re-cached as JSON, so the next cache load carries a locale.
     */
    public final void storeAdLocale(String country, Advertisement ad) {
        // Check if Ad exists
        Advertisement current = AdManager.getInstance().getAdvertisement();
        if (current != null) ad = current;
        if (ad != null) {
            ad.setLocal(country);
            AdManager.getInstance().setAdvertisement(ad);
            saveNavigateApp(new Gson().toJson(ad));
        }
    }

    /**
     * Fallback order: first the cached JSON, otherwise the built-in default from AdUnitIds. A
     * cached ad with no locale takes the cached locale, or the device default.
     */
    public final void loadAdFromCache() {
        Logger.info("LoadingActivity1", "loadAdInfoFromCache");
        String cachedJson = getNavigateApp();
        if (AppUtils.isEmpty(cachedJson)) { // No cached found > load default from local
            initAd(AdUnitIds.defaultAdvertisement());
        } else { // Load ad was cached before
            Logger.debug("LoadingActivity1", "LOAD [NAVIGATE AD] FROM CACHED");
            Advertisement ad = AdParser.parse(cachedJson);
            if (ad != null) {
                Logger.debug("LoadingActivity1", "LOCAL CACHED: " + ad.getLocal());
                if (AppUtils.isEmpty(ad.getLocal())) { // Check if Local cached Ad Empty
                    ad.setLocal(getCachedLocale());
                }
                initAd(ad);
            } else {
                // An unreadable cache falls back to the defaults, so ads are still set up and the
                // splash can finish.
                initAd(AdUnitIds.defaultAdvertisement());
            }
        }
    }

    public final void checkLocalAndCache(Advertisement ad) {
        getApiService().getLocalISO(RestClient.getServerUrl() + "country").enqueue(new CountryCallback(this, ad));
    }

    public final void gotoMenuScreen(boolean isShowFull) {
        Logger.debug("LoadingActivity1", "gotoMenuScreen >>");
        // Set before starting HomeActivity, so an initAd that arrives later finishes this screen.
        hasNavigated = true;
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFull);
        startActivity(intent);
        if (isAdReady) {
            Logger.info("LoadingActivity1", "Finish When next Activity >>");
            finish();
        }
    }

    public final void saveReloadTimer(int timer) {
        Preferences.putInt("RELOAD_TIMER_SHOW_FULL_AD", timer);
    }

    public final int getReloadTimer() {
        return Preferences.getInt("RELOAD_TIMER_SHOW_FULL_AD", 20000);
    }

    /**
     * Static accessors for callbacks that hold only the activity reference.
     */
    public static String readLocale(LoadingActivity activity) {
        return activity.getCachedLocale();
    }

    public static void saveLocaleFor(LoadingActivity activity, String locale) {
        activity.saveLocale(locale);
    }

    public static void cacheAdFor(LoadingActivity activity, String locale, Advertisement ad) {
        activity.storeAdLocale(locale, ad);
    }
}
