// Stand-in for the rewarded (unlock) ad SDK: shows no ad; every request grants the reward at once,
// then reports the ad closed.
package mediation.ads.manager;

import android.app.Activity;

import lib.ads.core.ListenerBase;

public class RewardedAdManager {
    private static RewardedAdManager instance;

    private boolean initialized;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void init(Activity activity, String admobUnitId, String facebookPlacementId, boolean testMode) {
        initialized = true;
    }

    public void enableAdmobOnly() {
    }

    public boolean needsInit() {
        return !initialized;
    }

    public void load() {
    }

    public void showAd(ListenerBase listener) {
        listener.onUnlocked();
        listener.onClosed();
    }

    public void removeListener(Object owner) {
    }

    public void release() {
        initialized = false;
    }
}
