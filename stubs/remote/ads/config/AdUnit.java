// Stand-in for the ad SDK: one AdMob ad unit id.
package remote.ads.config;

public class AdUnit {
    private final String unitId;

    public AdUnit(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
