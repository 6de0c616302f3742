// Stand-in for Firebase Remote Config: no server. A fetch reads the local settings file
// files/remote_config.properties (written with the defaults below when missing); activate() makes
// the fetched values current.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String SETTINGS_FILE = "remote_config.properties";

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final File settingsFile;
    private Properties fetched;
    private Properties active = defaults();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
        this.settingsFile = new File(app.getApplicationContext().getFilesDir(), SETTINGS_FILE);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** The values the app ships with: request codes 1, full-ad interval 20000 ms, RPM delay 2000 ms. */
    static Properties defaults() {
        Properties p = new Properties();
        p.setProperty("ALL_REQUEST_MORE_APP", "1");
        p.setProperty("ALL_REQUEST_VIDEO_THEME", "1");
        p.setProperty("VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP", "1");
        p.setProperty("VIDEO_MAKER_REQUEST_LIST_STICKER", "1");
        p.setProperty("VIDEO_MAKER_REQUEST_LIST_FONT_PACKS", "1");
        p.setProperty("VIDEO_MAKER_TIME_DELAY_DECREASE_RPM", "2000");
        p.setProperty("VIDEO_MAKER_ENABLE_DECREASE_RPM", "false");
        p.setProperty("VIDEO_MAKER_TIMER_SHOW_FULL", "20000");
        p.setProperty("VIDEO_MAKER_NAVIGATE_APP", "");
        return p;
    }

    /**
     * cacheExpirationSeconds is ignored, and the returned Task is already finished; in Firebase it
     * is the minimum fetch interval, so cached values younger than that are served instead of
     * asking the server, and the fetch completes later.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        Properties p = defaults();
        if (!settingsFile.exists()) {
            try (OutputStream out = new FileOutputStream(settingsFile)) {
                p.store(out, "Remote Config values (local stand-in)");
            } catch (IOException e) {
                return new Task<>(false, null);
            }
        }
        try (InputStream in = new FileInputStream(settingsFile)) {
            p.load(in);
        } catch (IOException e) {
            return new Task<>(false, null);
        }
        fetched = p;
        return new Task<>(true, null);
    }

    /**
     * Returns a plain boolean at once, where Firebase returns a Task<Boolean>.
     */
    public synchronized boolean activate() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(active.getProperty(key, "false").trim());
    }
}
