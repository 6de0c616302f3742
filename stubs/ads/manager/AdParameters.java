// Stand-in for the ad SDK: the key set of both ad networks.
package ads.manager;

public class AdParameters {
    private final AdMobKeys adMobKeys;
    private final FacebookKeys facebookKeys;

    public AdParameters(AdMobKeys adMobKeys, FacebookKeys facebookKeys) {
        this.adMobKeys = adMobKeys;
        this.facebookKeys = facebookKeys;
    }

    public AdMobKeys getAdMobKeys() {
        return adMobKeys;
    }

    public FacebookKeys getFacebookKeys() {
        return facebookKeys;
    }
}
