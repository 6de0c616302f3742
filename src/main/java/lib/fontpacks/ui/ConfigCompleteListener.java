/*
 * Completion handler for the remote config fetch, which races ScheduleTask. If the timeout has
 * already fired it returns at once; otherwise it marks the config as answered so the timeout then
 * does nothing. It then activates the config and compares the fetched reload count with
 * lastChanged to choose between fetching the list again and reading the cache.
 */
package lib.fontpacks.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The remote config answered before the timeout: a changed reload count fetches the list again,
 * otherwise the cached list is shown.
 */
public class ConfigCompleteListener implements OnCompleteListener<Void> {
    public final FontsManagerActivity activity;
    public final FirebaseRemoteConfig config;
    public final int lastChanged;

    public ConfigCompleteListener(FontsManagerActivity activity, FirebaseRemoteConfig config, int lastChanged) {
        this.activity = activity;
        this.config = config;
        this.lastChanged = lastChanged;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (FontsManagerActivity.isConfigTimedOut(activity)) return;
        FontsManagerActivity.setConfigAnswered(activity, true);
        config.activate();
        // A failed fetch falls back to lastChanged, which forces the cache path. E.g. with 3
        // stored, a remote value of 4 saves 4 and fetches again, while 3 reads the cache. The long
        // is narrowed to int.
        int changed = task.isSuccessful() ? (int) config.getLong(FontsManagerActivity.getFirebaseReloadKey(activity)) : lastChanged;
        if (changed != lastChanged) {
            FontsManagerActivity.saveReloadCount(activity, changed);
            FontsManagerActivity.requestFontPacks(activity);
        } else {
            FontsManagerActivity.loadFromCache(activity);
        }
    }
}
