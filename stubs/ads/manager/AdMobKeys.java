// Stand-in for the ad SDK: the AdMob ad unit ids (kept, never used to load ads).
package ads.manager;

public class AdMobKeys {
    private String bannerId;
    private String fullId;
    private String nativeId;
    private String rewardedId;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getFullId() {
        return fullId;
    }

    public void setFullId(String fullId) {
        this.fullId = fullId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getRewardedId() {
        return rewardedId;
    }

    public void setRewardedId(String rewardedId) {
        this.rewardedId = rewardedId;
    }
}
