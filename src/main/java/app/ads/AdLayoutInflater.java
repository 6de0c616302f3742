package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makemyvideo.videoshowsliding.editvideo.R;

/**
 * Inflates native ad layouts with one static inflater, created from the first context that needs
 * it.
 */
public class AdLayoutInflater {

    public static LayoutInflater inflater;

    public static void setupInflater(Context context) {
        initInflater(context);
    }

    public static void initInflater(Context context) {
        // Each call replaces the cached inflater, and setupInflater goes through here too.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Views are inflated without a parent, so the root element's layout_ attributes apply only
     * once the caller adds the view.
     */
    public static RelativeLayout inflateFacebook300dp(Activity context) {
        if (inflater == null) {
            initInflater(context);
        }
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }

    public static RelativeLayout inflateFacebook300dpMenu(Activity context) {
        if (inflater == null) {
            initInflater(context);
        }
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall100dp(Activity context) {
        if (inflater == null) {
            initInflater(context);
        }
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall300dp(Activity context) {
        if (inflater == null) {
            initInflater(context);
        }
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }

    public static UnifiedNativeAdView inflateAdmobInstall300dpMenu(Activity context) {
        if (inflater == null) {
            initInflater(context);
        }
        return (UnifiedNativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    /**
     * The view is inflated with a fresh inflater for this context; the null check still sets up
     * the shared one.
     */
    public static RelativeLayout inflateFacebookNative(Activity context) {
        if (inflater == null) {
            initInflater(context);
        }
        return (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.facebook_custom_advanced_layout_native, null);
    }
}
