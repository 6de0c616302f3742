// Stand-in for the native ad loader: loads nothing and reports failure so the container stays hidden.
package nativeads.loader;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ads.listener.AdLoadCallback;
import common.AdSize;

public class NativeAdLoader {
    private static NativeAdLoader instance;

    public static synchronized NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void loadNativeAd(Activity activity, String unitId, AdSize size, LinearLayout container,
                             UnifiedNativeAdView adView, AdLoadCallback listener, Object options, String tag) {
        listener.onAdFailed();
    }
}
