// Stand-in for the ad SDK's session policy: never skips the full-screen ad step (whose stand-in closes at once).
package kit.ads.session;

public class AdSessionManager {
    private static AdSessionManager instance;

    private int reloadTimer = 20000;

    public static synchronized AdSessionManager getInstance() {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    /** True when the flow should go on without an ad (ad-free or premium session): never. */
    public boolean shouldSkipAd() {
        return false;
    }

    /** True when a full-screen ad may be shown now. */
    public boolean canShowAd() {
        return true;
    }

    /** Minimum interval between full-screen ads, in ms. */
    public void setReloadTimer(int ms) {
        reloadTimer = ms;
    }

    public void startSession() {
    }

    public void endSession() {
    }

    public void recordAction() {
    }

    public void refresh() {
    }

    public void flush() {
    }

    public void reset() {
    }

    public void markGalleryOpened() {
    }

    public void destroy() {
    }
}
