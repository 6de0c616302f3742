// Stand-in for the ad SDK: one Facebook placement id, with the AdMob unit used beside it.
package remote.ads.config;

public class AdPlacement {
    private final String placementId;
    private final AdUnit unit;

    public AdPlacement(String placementId, AdUnit unit) {
        this.placementId = placementId;
        this.unit = unit;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdUnit getUnit() {
        return unit;
    }
}
