// Stand-in for the ad SDK's cache of loaded ads: holds nothing.
package adcontrol.config;

public class SessionCache {
    private static SessionCache instance;

    public static synchronized SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    public void clear() {
    }
}
