/*
 * Holds the ad unit and app ids as static strings shared across the app, and builds the fallback
 * Advertisement from them. Every field is an empty string until loadAdIds copies it from string
 * resources, so anything that reads the ids before that call sees empty values, including
 * defaultAdvertisement.
 */
package app.ads;

import android.content.Context;

import com.privoza.networklibs.core.model.Advertisement;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class AdUnitIds {

    public static String admobAppId = "";
    public static String admobBannerId = "";
    public static String admobFullId = "";
    public static String admobNativeId = "";
    public static String admobRewardedId = "";

    public static String facebookBannerId = "";
    public static String facebookNativeId = "";
    public static String facebookFullId = "";
    public static String facebookRewardedId = "";
    public static String facebookNativeBannerId = "";

    /**
     * Overwrites all ten fields on each call, reading them through the given context.
     */
    public static void loadAdIds(Context context) {
        admobAppId = context.getString(R.string.admob_ad_app_id);
        admobBannerId = context.getString(R.string.id_admob_banner);
        admobFullId = context.getString(R.string.id_admob_full);
        admobNativeId = context.getString(R.string.id_admob_native);
        admobRewardedId = context.getString(R.string.id_admob_rewarded);
        facebookBannerId = context.getString(R.string.id_facebook_banner);
        facebookNativeId = context.getString(R.string.id_facebook_native);
        facebookFullId = context.getString(R.string.id_facebook_full);
        facebookRewardedId = context.getString(R.string.id_facebook_rewarded);
        facebookNativeBannerId = context.getString(R.string.id_facebook_native_banner);
    }

    /**
     * Enables both networks with TypeAdFirst set and copies the five Facebook ids, leaving the
     * country target list empty. No AdMob ids are set on it.
     */
    public static Advertisement defaultAdvertisement() {
        Advertisement advertisement = new Advertisement();
        advertisement.setAdMob(true);
        advertisement.setFacebook(true);
        advertisement.setTypeAdFirst(true);
        advertisement.setFbAdsBanner(facebookBannerId);
        advertisement.setFbAdsNative(facebookNativeId);
        advertisement.setFbAdsFull(facebookFullId);
        advertisement.setFbAdsRewarded(facebookRewardedId);
        advertisement.setFbAdsNativeBanner(facebookNativeBannerId);
        advertisement.setListCountryFacebookTarget("");
        return advertisement;
    }

}
