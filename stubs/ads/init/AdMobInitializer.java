// Stand-in for the ad SDK: AdMob start-up does nothing.
package ads.init;

import android.content.Context;

public class AdMobInitializer {
    public static void initialize(Context context, String appId) {
    }
}
