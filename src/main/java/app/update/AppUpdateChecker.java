/*
 * Checks whether a newer app version exists and shows an update dialog. start clears two flags,
 * asks Firebase Remote Config to fetch with a completion listener bound to the activity, and
 * queues a fallback task on the shared TaskExecutor. Those helper classes reach this object's
 * state through the static accessors. A result can come from a REST call or from a JSON copy
 * cached in preferences, and either way it ends in checkVersionAndShow, which compares version
 * codes before building the dialog.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import common.util.AppUtils;
import common.util.Logger;
import common.util.Preferences;

import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.AppUpdate;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.makemyvideo.videoshowsliding.editvideo.R;

import editor.slideshow.app.config.AppIdProvider;

import editor.remote.config.RemoteConfigHelper;
import editor.remote.config.ConfigKeys;
import editor.remote.config.TaskExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

public class AppUpdateChecker {

    public Activity activity;
    public TaskExecutor taskExecutor;
    public boolean firebaseCheckDone = false;
    public boolean firebaseCheckFailed = false;
    public boolean logEnabled = true;
    public RemoteConfigHelper firebaseHelper;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
        this.taskExecutor = TaskExecutor.getInstance();
        this.firebaseHelper = RemoteConfigHelper.getInstance(activity);
    }

    public static AppUpdateChecker create(Activity activity) {
        return new AppUpdateChecker(activity);
    }

    public AppUpdateChecker start() {
        requestFirebaseCheckUpdate();
        return this;
    }

    /**
     * Returns this so it can be chained between create and start. It only affects logDebug and
     * logInfo.
     */
    public AppUpdateChecker setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    // Static accessors used by the callback and listener classes.
    public static boolean isFirebaseCheckDone(AppUpdateChecker checker) {
        return checker.firebaseCheckDone;
    }

    public static boolean isFirebaseCheckFailed(AppUpdateChecker checker) {
        return checker.firebaseCheckFailed;
    }

    public static int getCheckUpdateCode(AppUpdateChecker checker) {
        return checker.readCheckUpdateCode();
    }

    public static void runCheckUpdateRequest(AppUpdateChecker checker) {
        checker.requestCheckUpdate();
    }

    public static void runLoadCachedUpdate(AppUpdateChecker checker) {
        checker.loadCachedUpdateInto();
    }

    public static Activity getActivity(AppUpdateChecker checker) {
        return checker.activity;
    }

    /**
     * Returns the value it stores so callers can set and test a flag in one expression, as does
     * setFirebaseCheckFailed.
     */
    public static boolean setFirebaseCheckDone(AppUpdateChecker checker, boolean done) {
        checker.firebaseCheckDone = done;
        return done;
    }

    public static boolean setFirebaseCheckFailed(AppUpdateChecker checker, boolean failed) {
        checker.firebaseCheckFailed = failed;
        return failed;
    }

    public static void storeAppUpdateJson(AppUpdateChecker checker, String json) {
        checker.saveAppUpdateJson(json);
    }

    public static void writeDebugLog(AppUpdateChecker checker, String message) {
        checker.logDebug(message);
    }

    public static void writeInfoLog(AppUpdateChecker checker, String message) {
        checker.logInfo(message);
    }

    public static void storeCheckUpdateCode(AppUpdateChecker checker, int code) {
        checker.saveCheckUpdateCode(code);
    }

    public static void showUpdateIfNewer(AppUpdateChecker checker, Activity context, AppInfo appDetail) {
        checker.checkVersionAndShow(context, appDetail);
    }

    /**
     * Both flags are cleared before the null check, so a checker without an activity reports
     * neither done nor failed. Because the listener is bound to the activity, the Task API drops
     * it when that activity stops. The fallback runnable is queued straight after the fetch
     * starts, without waiting for it.
     */
    public final void requestFirebaseCheckUpdate() {
        firebaseCheckDone = false;
        firebaseCheckFailed = false;
        if (activity == null) return;
        logInfo("starting requestFirebaseCheckUpdate()");
        FirebaseRemoteConfig config = firebaseHelper.fetchConfig(false, AppIdProvider.getAppId());
        config.fetch(ConfigKeys.CACHE_EXPIRATION).addOnCompleteListener(activity, new FirebaseCheckCallback(this, config));
        taskExecutor.execute(new FallbackCheckRunnable(this));
    }

    /**
     * Shows the dialog only when the remote version code is strictly greater than the installed
     * one: remote 12 against installed 10 shows it, 10 against 10 does not. If the package lookup
     * fails, the installed code stays 1, so any remote code above 1 shows the dialog. A null
     * appDetail does nothing.
     */
    public final void checkVersionAndShow(Activity context, AppInfo appDetail) {
        if (appDetail != null) {
            int newVersion = appDetail.getVersionCode();
            logInfo("NEW VERSION: " + newVersion);
            int currentVersionCode = 1;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = pInfo.versionCode;
                logInfo("currentVersionCode : " + currentVersionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (newVersion > currentVersionCode) {
                // Any casing of "yes", such as "YES", forces the update; any other value leaves it
                // optional.
                boolean forceUpdate = appDetail.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateDialog(context, appDetail, forceUpdate);
            }
        }
    }

    /**
     * A forced update makes the dialog non-cancelable and hides the Later button, leaving only
     * Update.
     */
    public final void showUpdateDialog(final Activity context, AppInfo appDetail, final boolean forceUpdate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(!forceUpdate);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_check_update, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ScrollView scrollDialog = dialogView.findViewById(R.id.scroll_dialog_update);
        ViewGroup.LayoutParams scrollLayoutParams = scrollDialog.getLayoutParams();
        // The scroll area is a quarter of the screen height, for example 500 px on a 2000 px
        // screen.
        scrollLayoutParams.height = (int) (displayMetrics.heightPixels * 0.25);
        TextView tvUpdateInfo = dialogView.findViewById(R.id.text_update_info);
        // Vietnamese text is chosen when AppUtils reports a Vietnamese locale, English otherwise.
        // On Android N and later, fromHtml is given an explicit mode.
        String updateInfo = AppUtils.isVietnamese() ? appDetail.getUpdateVi() : appDetail.getUpdateEn();
        if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.N) {
            tvUpdateInfo.setText(Html.fromHtml(updateInfo, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvUpdateInfo.setText(Html.fromHtml(updateInfo));
        }
        TextView tvLater = dialogView.findViewById(R.id.text_button_later);
        tvLater.setOnClickListener(new LaterClickListener(this, dialog));
        tvLater.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        TextView tvUpdate = dialogView.findViewById(R.id.text_button_update);
        tvUpdate.setOnClickListener(new UpdateClickListener(this, dialog, appDetail, context));
        // Has to come before show, since a window feature cannot be requested once the content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Attributes are changed after show so they apply to the created window. Width becomes 90%
        // of the screen, for example 972 px on a 1080 px screen, and assigning flags replaces any
        // flags already set with FLAG_DIM_BEHIND alone.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (displayMetrics.widthPixels * 0.9);
        lp.dimAmount = 0.4f; // Dim level. (0.0 - no dim, 1.0 - completely opaque)
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(lp);
        // A transparent window background leaves the inflated layout to draw the dialog's visible
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Does nothing when no JSON is cached. Otherwise it parses the JSON into AppUpdate and runs
     * the same version check as a fresh result, provided the activity is still set.
     */
    public final void loadCachedUpdateInto() {
        String json = getCachedAppUpdate();
        if (!TextUtils.isEmpty(json)) {
            logInfo("LOAD PHOTO FRAMES FROM CACHED");
            logInfo("JSON: " + json);
            AppUpdate appUpdate = new Gson().fromJson(json, AppUpdate.class);
            Activity context = activity;
            if (context != null) {
                checkVersionAndShow(context, appUpdate.getAppInfo());
            }
        }
    }

    /**
     * Sends the package name and the default locale's language code, for example "en". enqueue
     * returns at once, and the response is handled by CheckUpdateCallback.
     */
    public final void requestCheckUpdate() {
        if (activity == null) return;
        logInfo("starting requestCheckUpdate()");
        RestClient.getInstance().getService().getCheckUpdate(activity.getPackageName(),
                Locale.getDefault().getLanguage()).enqueue(new CheckUpdateCallback(this));
    }

    public final void saveCheckUpdateCode(int code) {
        Preferences.putInt("CHECK_UPDATE", code);
    }

    /**
     * Returns 1 when nothing has been stored under CHECK_UPDATE.
     */
    public final int readCheckUpdateCode() {
        return Preferences.getInt("CHECK_UPDATE", 1);
    }

    public final void saveAppUpdateJson(String json) {
        Preferences.putString("APP_UPDATE", json);
    }

    public final String getCachedAppUpdate() {
        return Preferences.getString("APP_UPDATE", "");
    }

    /**
     * Both log helpers are silent when logEnabled is false, and both use the tag
     * CheckUpdateController.
     */
    public final void logDebug(String message) {
        if (logEnabled) {
            Logger.debug("CheckUpdateController", message);
        }
    }

    public final void logInfo(String message) {
        if (logEnabled) {
            Logger.info("CheckUpdateController", message);
        }
    }
}
