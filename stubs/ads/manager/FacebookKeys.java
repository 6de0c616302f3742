// Stand-in for the ad SDK: the Facebook ad unit ids (kept, never used to load ads).
package ads.manager;

public class FacebookKeys {
    private String bannerId;
    private String fullId;
    private String nativeId;
    private String rewardedId;

    private String nativeBannerId;

    public String getNativeBannerId() {
        return nativeBannerId;
    }

    public void setNativeBannerId(String nativeBannerId) {
        this.nativeBannerId = nativeBannerId;
    }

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
