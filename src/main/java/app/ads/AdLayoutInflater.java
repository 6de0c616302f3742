/*
 * Static helpers inflate the app's native ad layouts from the Activity passed in, returning
 * Facebook ones as RelativeLayout and AdMob ones as UnifiedNativeAdView.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makemyvideo.videoshowsliding.editvideo.R;

/**
 * Inflates native ad layouts with the inflater of the activity that asks, so no closed activity
 * is kept or inflated against.
 */
public class AdLayoutInflater {

    public static LayoutInflater inflater;

    /**
     * Only delegates to initInflater.
     */
    public static void setupInflater(Context context) {
        initInflater(context);
    }

    /**
     * Stores the inflater looked up from the given context in the static field, replacing any
     * earlier one. The inflate methods below build their own inflater from their Activity argument
     * instead.
     */
    public static void initInflater(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflating with a null parent means the root gets no layout params from a container and the
     * caller must attach it. The cast throws ClassCastException if the layout's root is not of the
     * returned type, which holds for every method here.
     */
    public static RelativeLayout inflateFacebook300dp(Activity context) {
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }

    public static RelativeLayout inflateFacebook300dpMenu(Activity context) {
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall100dp(Activity context) {
        return (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall300dp(Activity context) {
        return (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall300dpMenu(Activity context) {
        return (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    public static RelativeLayout inflateFacebookNative(Activity context) {
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }
}
