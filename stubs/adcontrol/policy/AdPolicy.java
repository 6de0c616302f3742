// Stand-in for the ad SDK's house-ad policy: house ads are never due.
package adcontrol.policy;

public class AdPolicy {
    private static AdPolicy instance;

    public static synchronized AdPolicy getInstance() {
        if (instance == null) {
            instance = new AdPolicy();
        }
        return instance;
    }

    public boolean isAllowed() {
        return false;
    }

    public void markShown() {
    }
}
