package editor.services.cloud.config;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * One Remote Config round: fetch, then activate and read the values.
 */
public class ConfigTask {
    private final FirebaseRemoteConfig remoteConfig;

    public ConfigTask(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return remoteConfig.fetch(cacheExpirationSeconds);
    }

    public boolean activate() {
        return remoteConfig.activate();
    }

    public long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }
}
