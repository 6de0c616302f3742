package editor.slideshow.app.config;

/**
 * The id under which this app reads its Remote Config.
 */
public class AppIdProvider {
    public static String getAppId() {
        return "com.makemyvideo.videoshowsliding.editvideo";
    }
}
