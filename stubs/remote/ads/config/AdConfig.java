// Stand-in for the ad SDK: the ad ids the rewarded and native ads would use, read from the key parameters.
package remote.ads.config;

public class AdConfig {
    private final AdUnit admob;
    private final AdPlacement placement;

    public AdConfig(AdUnit admob, AdPlacement placement) {
        this.admob = admob;
        this.placement = placement;
    }

    public AdUnit getAdmob() {
        return admob;
    }

    public AdPlacement getPlacement() {
        return placement;
    }
}
