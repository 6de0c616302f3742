/*
 * Configures the shared AdManager and chooses which ad network to preload. init copies resource
 * ids into AdUnitIds, sets the manager's flags and key parameters, then starts AdMob with an app
 * id. setAdInfo later installs a remote Advertisement, or a default one, merges its Facebook ids
 * into those parameters and caches the result as JSON in preferences. initAndPreloadNetwork reads
 * that Advertisement to pick a preload path. The key and app id builders branch on the manager's
 * test mode, so test mode must be set before they run.
 */
package app.ads;

import ads.init.AdMobInitializer;
import ads.listener.AdLoadCallback;

import android.app.Activity;
import android.content.Context;

import common.util.AppUtils;
import common.util.Logger;
import common.util.Preferences;

import com.privoza.networklibs.core.model.Advertisement;
import com.google.gson.Gson;

import adkit.core.manager.AdManager;
import ads.manager.AdMobKeys;
import ads.manager.AdParameters;
import ads.manager.FacebookKeys;

public class AdConfigManager {

    private static final String TAG = "AdCommonConfigs";

    public static AdConfigManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Ids are loaded first because buildKeyParameters copies AdUnitIds' fields, which are empty
     * strings until then. Test mode is set before setKeyParameters and initAdMobAppId because both
     * of them read it.
     */
    public void init(Activity context) {
        Logger.verbose(TAG, "initAds");
        AdUnitIds.loadAdIds(context);
        AdManager.init();
        AdManager.getInstance().setCacheEnabled(false);
        AdManager.getInstance().setRemoteConfig(true);
        AdManager.getInstance().setTestMode(false);
        AdManager.getInstance().setKeyParameters(buildKeyParameters());
        AdManager.getInstance().setInterstitialEnabled(true);
        AdManager.getInstance().setRewardedEnabled(true);
        AdManager.getInstance().setBannerEnabled(true);
        initAdMobAppId(context);
    }

    public void loadAds(Activity context) {
        if (context != null) {
            AdManager.getInstance().init(context);
        }
    }

    /**
     * A null advertisement becomes the default one. Its Facebook ids come from the same AdUnitIds
     * fields that updateKeyChanges compares against, so no key counts as changed and the current
     * parameters are simply cached.
     */
    public void setAdInfo(Advertisement advertisement) {
        Logger.verbose(TAG, "setAdInfo");
        if (advertisement == null) {
            advertisement = AdUnitIds.defaultAdvertisement();
        }
        AdManager.getInstance().setAdvertisement(advertisement);
        updateKeyChanges(advertisement);
    }

    /**
     * Builds new key objects on every call. In test mode each slot gets a fixed literal; otherwise
     * it gets the current AdUnitIds value.
     */
    public final AdParameters buildKeyParameters() {
        AdMobKeys adMobKeys = new AdMobKeys();
        if (AdManager.getInstance().isTestMode()) {
            adMobKeys.setBannerId("ca-app-pub-3940256099942544/6300978111");
            adMobKeys.setFullId("ca-app-pub-3940256099942544/1033173712");
            adMobKeys.setNativeId("ca-app-pub-3940256099942544/2247696110");
            adMobKeys.setRewardedId("YOUR_ADMOB_REWARDED_AD_UNIT_ID");
        } else {
            adMobKeys.setBannerId(AdUnitIds.admobBannerId);
            adMobKeys.setFullId(AdUnitIds.admobFullId);
            adMobKeys.setNativeId(AdUnitIds.admobNativeId);
            adMobKeys.setRewardedId(AdUnitIds.admobRewardedId);
        }
        FacebookKeys facebookKeys = new FacebookKeys();
        if (AdManager.getInstance().isTestMode()) {
            facebookKeys.setBannerId("YOUR_PLACEMENT_ID");
            facebookKeys.setFullId("YOUR_PLACEMENT_ID");
            facebookKeys.setNativeId("YOUR_PLACEMENT_ID");
            facebookKeys.setRewardedId("YOUR_PLACEMENT_ID");
            facebookKeys.setNativeBannerId("YOUR_PLACEMENT_ID");
        } else {
            facebookKeys.setBannerId(AdUnitIds.facebookBannerId);
            facebookKeys.setFullId(AdUnitIds.facebookFullId);
            facebookKeys.setNativeId(AdUnitIds.facebookNativeId);
            facebookKeys.setRewardedId(AdUnitIds.facebookRewardedId);
            facebookKeys.setNativeBannerId(AdUnitIds.facebookNativeBannerId);
        }
        return new AdParameters(adMobKeys, facebookKeys);
    }

    /**
     * Returns false for every context, so the preload guards never stop a call.
     */
    public final boolean isRemoveAd(Context context) {
        return false;
    }

    /**
     * Three cases lead to preloadFacebook: both networks on with TypeAdFirst true, Facebook alone,
     * or a null Advertisement. Three lead to preloadAdmob: both on with TypeAdFirst false, AdMob
     * alone, or neither. The default from AdUnitIds has both on and TypeAdFirst true, so it takes
     * the preloadFacebook path, and only that path passes the callback on.
     */
    public void initAndPreloadNetwork(Activity context, AdLoadCallback callback) {
        if (isRemoveAd(context)) return;
        Logger.verbose(TAG, "initAndPreloadNetwork > isRemoveAd False");
        Advertisement advertisement = AdManager.getInstance().getAdvertisement();
        if (advertisement != null) {
            if (advertisement.isAdMob() && advertisement.isFacebook()) {
                if (advertisement.isTypeAdFirst()) {
                    preloadFacebook(context, callback);
                } else {
                    preloadAdmob(context);
                }
            } else if (advertisement.isFacebook()) {
                preloadFacebook(context, callback);
            } else {
                preloadAdmob(context);
            }
        } else {
            preloadFacebook(context, callback);
        }
    }

    public final void preloadFacebook(Activity context, AdLoadCallback callback) {
        if (isRemoveAd(context)) return;
        Logger.verbose(TAG, "start > preloadFacebook");
        AdManager.getInstance().preload(context, 3, callback);
    }

    public final void preloadAdmob(Activity context) {
        if (isRemoveAd(context)) return;
        Logger.verbose(TAG, "start > preloadAdmob");
        AdManager.getInstance().preload(context, 3);
    }

    /**
     * Skipped in test mode or for a null advertisement, and missing key parameters are rebuilt and
     * stored first. Each of the banner, full, native and rewarded Facebook ids is replaced only
     * when the remote value is non-empty and differs from the AdUnitIds resource id, not from the
     * id currently held. The native banner id is left alone.
     */
    public final void updateKeyChanges(Advertisement advertisement) {
        if (advertisement != null && !AdManager.getInstance().isTestMode()) {
            AdParameters adParameters = AdManager.getInstance().getKeyParameters();
            if (adParameters == null) {
                Logger.verbose(TAG, "setKeyChanges > KeyAdParameter: NULL");
                adParameters = buildKeyParameters();
                AdManager.getInstance().setKeyParameters(adParameters);
            }
            FacebookKeys facebookKeys = adParameters.getFacebookKeys();
            // For example, a remote banner "B" against resource "A" replaces the banner slot,
            // while an empty remote id or "A" itself leaves the slot unchanged.
            boolean fbBannerChanged = isKeyChanged(advertisement.getFbAdsBanner(), AdUnitIds.facebookBannerId);
            boolean fbInterstitialChanged = isKeyChanged(advertisement.getFbAdsFull(), AdUnitIds.facebookFullId);
            boolean fbNativeChanged = isKeyChanged(advertisement.getFbAdsNative(), AdUnitIds.facebookNativeId);
            boolean fbRewardedChanged = isKeyChanged(advertisement.getFbAdsRewarded(), AdUnitIds.facebookRewardedId);
            if (fbBannerChanged) {
                facebookKeys.setBannerId(advertisement.getFbAdsBanner());
            }
            if (fbInterstitialChanged) {
                facebookKeys.setFullId(advertisement.getFbAdsFull());
            }
            if (fbNativeChanged) {
                facebookKeys.setNativeId(advertisement.getFbAdsNative());
            }
            if (fbRewardedChanged) {
                facebookKeys.setRewardedId(advertisement.getFbAdsRewarded());
            }
            // Both branches write the cache, so preferences are rewritten on every call that
            // passes the first check. Only on a change are new parameters, keeping the existing
            // AdMob keys, stored in the manager.
            boolean isAdChanged = fbBannerChanged || fbInterstitialChanged || fbNativeChanged || fbRewardedChanged;
            Logger.verbose(TAG, "isAdChanged: " + isAdChanged);
            if (isAdChanged) {
                AdParameters adParametersChanged = new AdParameters(adParameters.getAdMobKeys(), facebookKeys);
                AdManager.getInstance().setKeyParameters(adParametersChanged);
                cacheAdParameters(adParametersChanged);
            } else {
                cacheAdParameters(adParameters);
            }
        }
    }

    public final void initAdMobAppId(Activity context) {
        if (context != null) {
            if (AdManager.getInstance().isTestMode()) {
                AdMobInitializer.initialize(context, "ca-app-pub-3940256099942544~3347511713");
            } else {
                AdMobInitializer.initialize(context, AdUnitIds.admobAppId);
            }
        }
    }

    public final boolean isKeyChanged(String key, String origin) {
        return !AppUtils.isEmpty(key) && !key.equals(origin);
    }

    /**
     * Stores the Gson JSON under CACHE_AD_PARAMETERS, replacing any earlier value; a null argument
     * writes nothing.
     */
    public final void cacheAdParameters(AdParameters adParameters) {
        if (adParameters != null) {
            String adInfo = new Gson().toJson(adParameters);
            Preferences.putString("CACHE_AD_PARAMETERS", adInfo);
        }
    }

    public boolean isKeyParameterMissing() {
        AdParameters adParameters = AdManager.getInstance().getKeyParameters();
        return adParameters == null || adParameters.getAdMobKeys() == null || adParameters.getFacebookKeys() == null;
    }
}
