// Stand-in for the ad SDK: result of a banner, native or preload request. The stand-in always reports failure.
package ads.listener;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdFailed();
}
