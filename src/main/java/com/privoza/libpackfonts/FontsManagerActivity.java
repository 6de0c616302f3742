/*
 * Lists font packs that have not yet been downloaded and lets the user fetch one after a rewarded
 * ad, check its MD5 and unzip it into a folder named after that MD5. onCreate reads save paths
 * from the intent, then loadFontData either requests the pack list from the server or, when cached
 * JSON exists, starts a remote-config fetch and a ScheduleTask on the executor. A pack click goes
 * through the storage permission check, then downloadPack, showAdThenDownload and the ad callback.
 * startDownload stores the zip path, URL and MD5 in fields before DownloadTask runs, and
 * showDownloadSuccess later reads zipName and md5Code. The static accessors let the separate
 * listener and task classes read these fields and call back into the activity.
 */
package com.privoza.libpackfonts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.utils.AdController;
import common.util.AppUtils;
import common.util.Logger;
import common.utils.Md5Checker;
import adkit.util.PermissionHelper;
import common.util.Preferences;
import common.utils.ToastUtils;

import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.makemyvideo.videoshowsliding.editvideo.R;

import editor.remote.config.RemoteConfigHelper;
import editor.remote.config.ConfigKeys;
import editor.remote.config.TaskExecutor;
import lib.fontpacks.ui.AdCallback;
import lib.fontpacks.ui.BackClickListener;
import lib.fontpacks.ui.ConfigCompleteListener;
import lib.fontpacks.ui.DialogClickListener;
import lib.fontpacks.ui.DismissListener;
import lib.fontpacks.ui.DownloadTask;
import lib.fontpacks.ui.ErrorListener;
import lib.fontpacks.ui.FontPacksCallback;
import lib.fontpacks.ui.PermissionCallback;
import lib.fontpacks.ui.ProgressListener;
import lib.fontpacks.ui.RetryClickListener;
import lib.fontpacks.ui.ScheduleTask;
import lib.fontpacks.ui.ShowErrorRunnable;
import lib.fontpacks.ui.UnzipFailure;
import lib.fontpacks.ui.UnzipSuccess;
import lib.fontpacks.ui.adapter.FontPacksAdapter;
import lib.fontpacks.ui.listener.OnPackClickListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import adkit.core.manager.AdManager;
import mediation.ads.manager.RewardedAdManager;

import net.lingala.zip4j.core.ZipFile;

import okhttp3.ResponseBody;

import net.lingala.zip4j.exception.ZipException;

public class FontsManagerActivity extends BaseActivityLibFontPacks implements OnPackClickListener {

    public RecyclerView packFontRecyclerView;
    public LinearLayout layoutEmpty;
    public ImageView imgBack;
    public ProgressDialog progressDialog;
    /**
     * startDownload sets zipPath, downloadUrl and md5Code, and downloadPack sets zipName;
     * showDownloadSuccess reads zipName and md5Code, so both must describe the same pack.
     */
    public String zipPath, downloadUrl, zipName, md5Code;
    /**
     * Kept so that onRequestPermissionsResult can restart the download of the clicked pack once
     * the user grants storage access.
     */
    public FontPacks selectedPack;

    public TaskExecutor taskExecutor;
    public RemoteConfigHelper firebaseHelper;
    public String firebaseReloadKey;
    public String firebaseDefaults;

    public boolean onlyAdmobShow = false;
    /**
     * When the extras bundle exists but an extra is missing, getStringExtra yields null and
     * replaces this empty default.
     */
    public String fontSavePath = "";
    public String zipSavePath = "";
    /**
     * Passed to FontPacksAdapter; onCreate sets it to -1 when there is no network at creation
     * time.
     */
    public int displayMode = 1;

    /**
     * Creation time plus a suffix gives two distinct ids, and onDestroy releases both.
     */
    public final String adListenerIdA = System.currentTimeMillis() + "1";
    public final String adListenerIdB = System.currentTimeMillis() + "2";
    /**
     * Default 1000 ms; onCreate replaces it with a value derived from the item animator's
     * durations.
     */
    public long itemAnimDelay = 1000;

    /**
     * Both flags are reset by fetchRemoteConfig and are changed only through the static setters by
     * the config listener and the scheduled task.
     */
    public boolean configAnswered = false;
    public boolean configTimedOut = false;
    public int adFailedVal = 1;

    public String cacheJsonFontData;

    // Accessors used by the listener and task classes of this screen.
    public static boolean isConfigAnswered(FontsManagerActivity activity) {
        return activity.configAnswered;
    }

    public static boolean isConfigTimedOut(FontsManagerActivity activity) {
        return activity.configTimedOut;
    }

    public static ProgressDialog getProgressDialog(FontsManagerActivity activity) {
        return activity.progressDialog;
    }

    public static String getZipPath(FontsManagerActivity activity) {
        return activity.zipPath;
    }

    public static String getDownloadUrl(FontsManagerActivity activity) {
        return activity.downloadUrl;
    }

    public static String getMd5Code(FontsManagerActivity activity) {
        return activity.md5Code;
    }

    public static String getFontSavePath(FontsManagerActivity activity) {
        return activity.fontSavePath;
    }

    public static String getZipSavePath(FontsManagerActivity activity) {
        return activity.zipSavePath;
    }

    public static int getAdFailedVal(FontsManagerActivity activity) {
        return activity.adFailedVal;
    }

    public static void sendReloadBroadcast(FontsManagerActivity activity) {
        activity.sendReloadBroadcast();
    }

    public static void showDownloadSuccess(FontsManagerActivity activity) {
        activity.showDownloadSuccess();
    }

    public static String getFirebaseReloadKey(FontsManagerActivity activity) {
        return activity.firebaseReloadKey;
    }

    public static void requestFontPacks(FontsManagerActivity activity) {
        activity.requestFontPacks();
    }

    public static void loadFromCache(FontsManagerActivity activity) {
        activity.loadFromCache();
    }

    public static String getCacheJsonFontData(FontsManagerActivity activity) {
        return activity.cacheJsonFontData;
    }

    public static boolean setConfigAnswered(FontsManagerActivity activity, boolean value) {
        activity.configAnswered = value;
        return value;
    }

    public static boolean setConfigTimedOut(FontsManagerActivity activity, boolean value) {
        activity.configTimedOut = value;
        return value;
    }

    public static void showDownloadErrorDialog(FontsManagerActivity activity, String zipPath, String downloadUrl,
                                               String md5Code) {
        activity.showDownloadErrorDialog(zipPath, downloadUrl, md5Code);
    }

    public static void startDownload(FontsManagerActivity activity, String zipPath, String downloadUrl,
                                     String md5Code) {
        activity.startDownload(zipPath, downloadUrl, md5Code);
    }

    public static void beginDownload(FontsManagerActivity activity, String zipPath, String downloadUrl,
                                     String md5Code) {
        activity.beginDownload(zipPath, downloadUrl, md5Code);
    }

    public static String setCacheJsonFontData(FontsManagerActivity activity, String json) {
        activity.cacheJsonFontData = json;
        return json;
    }

    public static boolean downloadFile(FontsManagerActivity activity, String path, ResponseBody body) {
        return activity.downloadFile(path, body);
    }

    public static void saveCachedJson(FontsManagerActivity activity, String json) {
        activity.saveCachedJson(json);
    }

    public static void verifyAndUnzip(FontsManagerActivity activity, File file, String md5) {
        activity.verifyAndUnzip(file, md5);
    }

    public static void saveReloadCount(FontsManagerActivity activity, int value) {
        activity.saveReloadCount(value);
    }

    public static int setAdFailedVal(FontsManagerActivity activity, int value) {
        activity.adFailedVal = value;
        return value;
    }

    public static void removeAdapterItem(FontsManagerActivity activity, String md5Code) {
        activity.removeAdapterItem(md5Code);
    }

    public static void showFontPacks(FontsManagerActivity activity, List packs) {
        activity.showFontPacks(packs);
    }

    /**
     * Stored under CACHE_RELOAD_FONT_DATA; loadFontData resets it to 1 before the first network
     * load, and fetchRemoteConfig passes the stored value on as lastChanged.
     */
    public final void saveReloadCount(int value) {
        Preferences.put("CACHE_RELOAD_FONT_DATA", value);
    }

    public final int getReloadCount() {
        return Preferences.get("CACHE_RELOAD_FONT_DATA", 1);
    }

    /**
     * An empty string stands for no cache; loadFontData and loadFromCache branch on that.
     */
    public final void saveCachedJson(String json) {
        Preferences.put("CACHE_JSON_FONT_DATA", json);
    }

    public final String readCachedJson() {
        return Preferences.get("CACHE_JSON_FONT_DATA", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found before loadFontData, because showFontPacks writes to layoutEmpty and
        // the RecyclerView.
        setContentView(R.layout.layout_font_packs);

        taskExecutor = TaskExecutor.getInstance();

        firebaseHelper = RemoteConfigHelper.getInstance(this);

        // The rewarded ad is set up and loaded at creation, before any pack is clicked.
        RewardedAdManager ad = initAds();
        ad.load();

        packFontRecyclerView = findViewById(R.id.list_font_packs);
        layoutEmpty = findViewById(R.id.linear_empty_fonts);
        imgBack = findViewById(R.id.btnBackTitleTextOnPhoto);

        imgBack.setOnClickListener(new BackClickListener(this));

        // Connectivity is checked only here, so displayMode keeps -1 even if the network returns
        // later.
        if (!AppUtils.isNetworkAvailable(this)) {
            displayMode = -1;
        }

        Intent dataIntent = getIntent();
        Bundle data = dataIntent.getExtras();

        // Extras are read only when a bundle is present; otherwise both save paths stay empty
        // strings.
        if (data != null) {
            onlyAdmobShow = getIntent().getBooleanExtra("ONLY_ADMOB_SHOW", false);
            fontSavePath = getIntent().getStringExtra("PATH_TO_SAVE_FONT");
            zipSavePath = getIntent().getStringExtra("PATH_TO_SAVE_ZIP");
            firebaseReloadKey = getIntent().getStringExtra("KEY_FIREBASE_RELOAD_DATA");
            firebaseDefaults = dataIntent.getStringExtra("FIREBASE_DEFAULT_ID");
        }

        packFontRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator animatorFontPack = new DefaultItemAnimator();
        // With the library's default durations of 120, 120 and 250 ms, this gives max(120, 120) +
        // 250 = 370, and 470 after the extra 100 below.
        itemAnimDelay = Math.max(animatorFontPack.getAddDuration(), animatorFontPack.getRemoveDuration())
                + animatorFontPack.getMoveDuration();
        itemAnimDelay += 100; // delta time
        Logger.log("FontsManagerActivity12", "RELOAD: " + itemAnimDelay);
        packFontRecyclerView.setItemAnimator(animatorFontPack);

        // Runs last, because it may request data or finish the activity at once.
        loadFontData();
    }

    public final RewardedAdManager initAds() {
        // The ads-only switch is applied to the singleton before init, so it takes effect for this
        // init call.
        if (onlyAdmobShow) {
            RewardedAdManager.getInstance().enableAdmobOnly();
        }

        RewardedAdManager ad;

        // Test mode uses placeholder ids; otherwise the unit and placement ids come from the ad
        // config held by AdManager.
        if (AdManager.getInstance().isTestMode()) {
            ad = RewardedAdManager.getInstance();
            ad.init(this, "YOUR_AD_UNIT_ID", "YOUR_PLACEMENT_ID", true);
        } else {
            String unitId = AdManager.getInstance().getAdConfig().getAdmob().getUnitId();
            String placementId = AdManager.getInstance().getAdConfig().getPlacement().getPlacementId();
            Logger.log("FontsManagerActivity12", "REAL ADS: " + placementId);
            ad = RewardedAdManager.getInstance();
            ad.init(this, unitId, placementId, false);

        }

        return ad;
    }

    /**
     * There are three cases. With no cache and a network, the reload count is reset to 1 and the
     * list is fetched. With no cache and no network, the activity shows a toast and closes. With a
     * cache, the remote config decides, through ConfigCompleteListener, how to load.
     */
    public final void loadFontData() {
        if (TextUtils.isEmpty(readCachedJson())) {
            if (AppUtils.isNetworkAvailable(this)) {
                saveReloadCount(1);
                requestFontPacks();
            } else {
                ToastUtils.show(R.string.message_network_not_available);
                finish();
            }
        } else {
            fetchRemoteConfig();
        }
    }

    /**
     * Both flags are cleared so that results from an earlier fetch cannot affect this one.
     */
    public final void fetchRemoteConfig() {
        configAnswered = false;
        configTimedOut = false;

        int lastChanged = getReloadCount();

        Logger.log("FontsManagerActivity12", "KEY: " + firebaseReloadKey);
        Logger.log("FontsManagerActivity12", "LAST CHANGED: " + lastChanged);

        FirebaseRemoteConfig mFirebaseRemoteConfig = firebaseHelper.getRemoteConfig(false, firebaseDefaults);

        // The listener is registered with the activity as scope, so the Play services task drops
        // it when the activity stops.
        mFirebaseRemoteConfig.fetch(ConfigKeys.CACHE_EXPIRATION)
                .addOnCompleteListener(this, new ConfigCompleteListener(this, mFirebaseRemoteConfig, lastChanged));

        // Runs alongside the fetch; the shared flags are what the task and the completion listener
        // use to coordinate.
        taskExecutor.execute(new ScheduleTask(this));
    }

    /**
     * Unlike loadFontData, an empty cache here leads to a network request without resetting the
     * reload count.
     */
    public final void loadFromCache() {
        cacheJsonFontData = readCachedJson();
        if (TextUtils.isEmpty(cacheJsonFontData)) {
            if (AppUtils.isNetworkAvailable(this)) {
                requestFontPacks();
            } else {
                ToastUtils.show(R.string.message_network_not_available);
                finish();
            }
        } else {
            Logger.log("FontsManagerActivity12", "LOAD [FONTS PACK] FROM CACHED");
            // Gson maps the cached JSON onto Data, and only its font pack list is shown.
            showFontPacks(new Gson().fromJson(cacheJsonFontData, Data.class).getFontPacks());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyAd(this.adListenerIdA);
        AdManager.getInstance().destroyAd(adListenerIdB);
    }

    /**
     * Request code 1232 matches checkStoragePermission. When access is granted, the download
     * resumes for selectedPack. When shouldShowRequestPermissionRationale is false after a denial,
     * the user chose not to be asked again, so only the settings dialog is left. Otherwise the
     * rationale is shown and the request is made again.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1232:
                if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadPack(selectedPack);
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        showPermissionDeniedDialog();
                    else {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1232);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void showPermissionDeniedDialog() {
        PermissionHelper.showSettingsDialog(this, new DialogClickListener(this), null);
    }

    public final void sendReloadBroadcast() {
        // An implicit broadcast with this action and no extras.
        Intent broadcastIntent = new Intent("BAZOOKA_ACTION_RELOAD_FONTS");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Shows the loading overlay, then enqueues the list request; FontPacksCallback receives both
     * success and failure.
     */
    public final void requestFontPacks() {
        Logger.log("FontsManagerActivity12", "REQUEST LIST FONT PACKS: STARTING.... ");
        AdController.getInstance().showLoading(this);

        getFontPacksService().getListFontPacks("com.BestPhotoEditor.TextOnPhoto", getRequestParam())
                .enqueue(new FontPacksCallback(this));
    }

    public boolean checkStoragePermission() {
        return checkPermissionOrRequest(1232, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts the request and
     * returns false, and the flow continues in onRequestPermissionsResult.
     */
    public final boolean checkPermissionOrRequest(int requestCode, String permission) {
        if (PermissionHelper.hasPermission(this, permission)) {
            return true;
        } else {
            PermissionHelper.requestPermission(this, permission, requestCode);
            return false;
        }
    }

    public final void showProgressDialog() {
        // Built once and reused for later downloads; it is not cancelable, so back cannot dismiss
        // it during a download.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.title_download_font_dialog);
            progressDialog.setMessage(getString(R.string.message_download_font_dialog));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The window exists only after show(), so the transparent background for pre-Lollipop
        // devices is set afterwards.
        if (AppUtils.getSdkVersion() < android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public final void showDownloadSuccess() {
        // SAVE in file preference
        markPackDownloaded(zipName, md5Code);

        AdController.getInstance().showInfoDialog(this, false, R.string.message_download_font_success,
                R.string.text_button_ok, new DismissListener(this), R.style.InfoDialogStyle);
    }

    @Override
    public void onPackClicked(FontPacks fontPacks, int position) {
        // Stored before the permission check, because a grant resumes the download later from
        // onRequestPermissionsResult.
        this.selectedPack = fontPacks;
        if (checkStoragePermission()) {
            if (AppUtils.isNetworkAvailable(this))
                downloadPack(selectedPack);
            else
                ToastUtils.show(R.string.message_network_not_available);
        }
    }

    /**
     * For a pack named pack1, the URL is the server URL plus App/PhotoEditor/Fonts/ZIP/pack1.zip,
     * and the zip is written to zipSavePath/pack1.zip.
     */
    public final void downloadPack(FontPacks fontPacks) {
        zipName = fontPacks.getNameZip();
        String downloadUrl = RestClient.getServerUrl() + "App/PhotoEditor/Fonts/ZIP/" + fontPacks.getNameZip() + ".zip";
        String outFiles = zipSavePath + "/" + fontPacks.getNameZip() + ".zip";

        Logger.log("FontsManagerActivity12", "OUT ZIP FILES: " + outFiles);
        showAdThenDownload(outFiles, downloadUrl, fontPacks.getMd5Code());
    }

    public final void showAdThenDownload(final String zipPath, final String downloadUrl,
                                         final String md5Code) {
        // The network is checked again here, because ads and the download both need it.
        if (!AppUtils.isNetworkAvailable(FontsManagerActivity.this)) {
            ToastUtils.show(R.string.message_network_not_available);
            Logger.log("FontsManagerActivity12", "message_not_connect_network");
            return;
        }
        // The ad manager is re-initialised when it reports that it needs init, for example after
        // another screen used the singleton.
        if (RewardedAdManager.getInstance().needsInit())
            initAds();

        AdController.getInstance().showLoading(FontsManagerActivity.this, FontsManagerActivity.this.getString(R.string.message_loading_ads));
        // AdCallback carries the zip path, URL and MD5, so the download can start once the ad
        // finishes.
        RewardedAdManager.getInstance().showAd(new AdCallback(this, zipPath, downloadUrl, md5Code));
    }

    /**
     * Yes passes the same three values to RetryClickListener to try again; No closes the dialog
     * and does nothing else.
     */
    public final void showDownloadErrorDialog(String zipPath, String downloadUrl, String md5Code) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.InfoDialogStyle);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setTitle(R.string.title_dialog_download_error);
        alertDialog.setMessage(R.string.message_download_error);
        alertDialog.setPositiveButton(R.string.text_button_yes,
                new RetryClickListener(this, zipPath, downloadUrl, md5Code));
        alertDialog.setNegativeButton(R.string.text_button_no, null);
        alertDialog.create().show();
    }

    public final void beginDownload(String zipPath, String downloadUrl, String md5Code) {
        Logger.log("FontsManagerActivity12", "Start download file: " + downloadUrl);
        startDownload(zipPath, downloadUrl, md5Code);
    }

    /**
     * DownloadTask receives only the activity and the listener, so the path, URL and MD5 reach it
     * through these fields.
     */
    public final void startDownload(String zipPath, String downloadUrl, String md5Code) {
        this.zipPath = zipPath;
        this.downloadUrl = downloadUrl;
        this.md5Code = md5Code;
        showProgressDialog();
        ProgressListener progress = new ProgressListener(this);
        new DownloadTask(this, progress).execute();
    }

    /**
     * Creates both folders, removes any old file at the path, then copies the body in 4096-byte
     * chunks. It returns true after the flush and false on any IOException. A failure in close()
     * inside finally reaches the outer catch, so it also yields false.
     */
    public final boolean downloadFile(String path, ResponseBody body) {
        try {
            AppUtils.createFolder(fontSavePath);
            AppUtils.createFolder(zipSavePath);

            InputStream is = null;
            byte data[] = new byte[4096];
            int count;
            FileOutputStream output = null;
            final File outputFile = new File(path);

            if (outputFile.exists()) {
                outputFile.delete();
            }

            try {
                body.contentLength();
                is = body.byteStream();

                output = new FileOutputStream(outputFile);

                while ((count = is.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                Logger.log("FontsManagerActivity12", "File saved to: " + zipPath);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (is != null)
                    is.close();
                if (output != null)
                    output.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On an MD5 mismatch, only the error runnable runs and the zip file stays on disk. On a match,
     * the zip is extracted into fontSavePath/md5, and the success or failure runnable is posted to
     * the UI thread. The zip is deleted in both cases.
     */
    public final void verifyAndUnzip(File file, String md5) {
        if (Md5Checker.check(md5, file)) {
            Logger.log("FontsManagerActivity12", "ZIP CheckMD5 successful ");
            try {
                AppUtils.createFolder(fontSavePath);
                AppUtils.createFolder(zipSavePath);
                // The folder is named after the MD5, which is the same name showFontPacks checks
                // through buildFontPath.
                String desFolder = buildFontPath(md5);
                AppUtils.createFolder(desFolder);

                ZipFile unzip = new ZipFile(file.getPath());
                unzip.extractAll(desFolder);

                Logger.log("FontsManagerActivity12", "ZIP Unzip successful");
                runOnUiThread(new UnzipSuccess(this));
            } catch (ZipException e) {
                Logger.log("FontsManagerActivity12", "Unzip UnSuccessful");
                runOnUiThread(new UnzipFailure(this));
            }
            boolean isDeleteSuccessful = file.delete();
            Logger.log("FontsManagerActivity12", "Deleted ZIP cache? " + isDeleteSuccessful);
        } else {
            //Show error
            runOnUiThread(new ShowErrorRunnable(this));
        }
    }

    public final String joinPath(String folder, String fileName) {
        // No separator is inserted, so folder pack1 and MD5 abc give the key pack1abc.
        return folder + fileName;
    }

    /**
     * A pack counts as downloaded only when its folder holds exactly filesCount entries. With 20
     * expected fonts and 19 files present, the pack stays listed for download.
     */
    public final boolean isPackDownloaded(String desFolder, int filesCount) {
        File f = new File(desFolder);
        if (f.exists()) {
            Logger.log("FontsManagerActivity12", "FOLDER: " + desFolder);
            Logger.log("FontsManagerActivity12", "; total: " + f.listFiles().length);
        }
        return f.exists() && (f.listFiles().length == filesCount);
    }

    public final void markPackDownloaded(String nameFolder, String md5Code) {
        String prefKey = joinPath(nameFolder, md5Code);
        // Records a flag under the name-plus-MD5 key in preferences; it does not affect the folder
        // check that showFontPacks performs.
        Preferences.put(prefKey, true);
    }

    /**
     * A null list is treated as empty. Packs whose MD5 folder already has the full font count are
     * left out. When none remain, only the empty view is shown and no new adapter is set.
     */
    public final void showFontPacks(List<FontPacks> packs) {
        List<FontPacks> tempList = new ArrayList<>();
        int totalPack = packs != null ? packs.size() : 0;
        FontPacks temp;

        for (int index = 0; index < totalPack; index++) {
            temp = packs.get(index);
            if (!isPackDownloaded(buildFontPath(temp.getMd5Code()), temp.getTotalFonts())) {
                tempList.add(temp);
            }
        }

        if (tempList.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            FontPacksAdapter adapter = new FontPacksAdapter(this,
                    tempList, this, displayMode);
            adapter.setEmptyView(layoutEmpty);
            // The adapter gets the delay computed in onCreate, so its timing fits the add, remove
            // and move animations.
            adapter.setItemAnimDelay(itemAnimDelay);
            packFontRecyclerView.setAdapter(adapter);
        }
    }

    public final String buildFontPath(String folderName) {
        // Adds the platform separator, unlike joinPath, so an MD5 of abc gives fontSavePath/abc.
        return fontSavePath + File.separator + folderName;
    }

    public final void removeAdapterItem(String md5Code) {
        // The cast assumes showFontPacks has already installed a FontPacksAdapter; the item is
        // matched by MD5.
        FontPacksAdapter adapter = (FontPacksAdapter) packFontRecyclerView.getAdapter();
        adapter.removeItem(md5Code);
    }

    public final void requestPermission(final String permission, final int requestCode) {
        // PermissionCallback carries the permission and request code so the request can be
        // repeated; ErrorListener handles the other outcome.
        PermissionHelper.showRationaleDialog(this, new PermissionCallback(this, permission, requestCode), new ErrorListener(this));
    }
}
