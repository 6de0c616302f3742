package editor.remote.config;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;


/**
 * Entry to Firebase Remote Config for this app.
 */
public class RemoteConfigHelper {
    private static RemoteConfigHelper instance;

    public static synchronized RemoteConfigHelper getInstance(Context context) {
        FirebaseApp.initializeApp(context);
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    /**
     * The Remote Config instance of the app {@code appId}. The stand-in has one app and no
     * developer mode, so both arguments only name what is asked for.
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean devMode, String appId) {
        return FirebaseRemoteConfig.getInstance();
    }

    public FirebaseRemoteConfig fetchConfig(boolean devMode, String appId) {
        return getRemoteConfig(devMode, appId);
    }
}
