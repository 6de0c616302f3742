// Stand-in for the ad SDK (AdMob + Facebook mediation): shows no ads. Banners and native ads report
// failure so their containers stay hidden; full-screen ads report closed at once.
package adkit.core.manager;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.model.Advertisement;

import ads.listener.AdLoadCallback;
import ads.manager.AdMobKeys;
import ads.manager.AdParameters;
import ads.manager.FacebookKeys;
import common.AdSize;
import common.BannerAdSize;
import common.callback.AdCallback;
import remote.ads.config.AdConfig;
import remote.ads.config.AdPlacement;
import remote.ads.config.AdUnit;

public class AdManager {
    private static AdManager instance;

    private boolean testMode;
    private AdParameters keyParameters;
    private Advertisement advertisement;
    private LinearLayout bannerView;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public void init(Activity activity) {
    }

    public void setCacheEnabled(boolean enabled) {
    }

    public void setRemoteConfig(boolean remoteConfig) {
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setKeyParameters(AdParameters keyParameters) {
        this.keyParameters = keyParameters;
    }

    public AdParameters getKeyParameters() {
        return keyParameters;
    }

    public void setInterstitialEnabled(boolean enabled) {
    }

    public void setRewardedEnabled(boolean enabled) {
    }

    public void setBannerEnabled(boolean enabled) {
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void preload(Activity activity, int count, AdLoadCallback callback) {
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    public void preload(Activity activity, int count) {
    }

    /** The rewarded AdMob unit and Facebook placement; the native AdMob unit sits in the placement. */
    public AdConfig getAdConfig() {
        AdMobKeys admob = keyParameters != null && keyParameters.getAdMobKeys() != null
                ? keyParameters.getAdMobKeys() : new AdMobKeys();
        FacebookKeys facebook = keyParameters != null && keyParameters.getFacebookKeys() != null
                ? keyParameters.getFacebookKeys() : new FacebookKeys();
        return new AdConfig(new AdUnit(admob.getRewardedId()),
                new AdPlacement(facebook.getRewardedId(), new AdUnit(admob.getNativeId())));
    }

    public boolean isAdEnabled() {
        return false;
    }

    public boolean isAdShowing() {
        return false;
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void showInterstitial(AdCallback callback) {
        callback.onAdClosed();
    }

    public void loadBanner(Activity activity, LinearLayout container, BannerAdSize size, AdLoadCallback listener, String tag) {
        if (bannerView == null) {
            bannerView = new LinearLayout(activity);
            bannerView.setId(R.id.mainView);
        }
        listener.onAdFailed();
    }

    /** The view a banner would be drawn in; its root is the LinearLayout {@code R.id.mainView}. */
    public View getBannerView() {
        return bannerView;
    }

    public void loadNativeAd(Activity activity, LinearLayout container, View admobLayout, View facebookLayout,
                             AdSize size, AdLoadCallback listener, String tag) {
        listener.onAdFailed();
    }

    public void loadNativeAd(Activity activity, LinearLayout container, AdSize size, AdLoadCallback listener, String tag) {
        listener.onAdFailed();
    }

    public void destroyAd(String tag) {
    }
}
