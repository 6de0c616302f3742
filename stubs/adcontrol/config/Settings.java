// Stand-in for the ad SDK's throttling settings ("decrease RPM"): kept, not used.
package adcontrol.config;

public class Settings {
    public static boolean enableDecreaseRpm = false;
    public static int timeDelay = 2000;
}
