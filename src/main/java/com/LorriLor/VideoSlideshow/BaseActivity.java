/*
 * Gives screens a shared base. onCreate runs configureWindow, inflates the layout from
 * getLayoutId, binds views with ButterKnife, then calls initVariables, initViews and initListeners
 * in that order, so the last two can rely on bound views. The class also provides helpers for
 * progress and notice dialogs, network checks, keeping the screen on, immersive full screen,
 * scaling views against a 720- or 1080-pixel reference width, media scanning and interstitial ads.
 * progressDialog is built on first use and shared by showProgress and dismissProgress.
 * fullScreenPending makes full screen return each time the window regains focus.
 */
package com.LorriLor.VideoSlideshow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import common.util.Preferences;
import common.util.AppUtils;
import common.callback.AdCallback;
import adkit.core.manager.AdManager;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.update.NotifyCloseListener;
import app.slideshow.main.util.ReminderScheduler;
import app.util.CameraPermissionHelper;
import app.slideshow.main.util.AnalyticsHelper;
import app.tracking.event.AdType;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by enterFullScreen and never cleared here, so once it is true every later focus gain
     * reapplies the full-screen flags.
     */
    public boolean fullScreenPending = false;
    /**
     * Null until the first showProgress call, which creates it; after that the same instance is
     * reused, and dismissProgress checks it for null.
     */
    public ProgressDialog progressDialog;

    /**
     * Hook that onCreate calls before setContentView, so window features such as requestNoTitle
     * belong here; Android rejects requestWindowFeature once content has been set.
     */
    public void configureWindow() {
    }

    public boolean isNetworkAvailable() {
        return isNetworkConnected(this);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public void initListeners() {
    }

    public abstract void initVariables();

    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Does nothing while the activity is finishing or destroyed, or when no dialog is showing,
     * because dismissing a dialog whose window is gone can throw.
     */
    public void dismissProgress() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions skip this
            // check.
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            progressDialog.dismiss();
        }
    }

    public DisplayMetrics getDisplayMetrics() {
        // Reads the system-wide display metrics, not this activity's resources; the resize helpers
        // below scale from its widthPixels.
        return Resources.getSystem().getDisplayMetrics();
    }

    public String getDeviceInfo() {
        return AppUtils.getDeviceInfo();
    }

    public ApiService getApiService() {
        return RestClient.getInstance().getService();
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The pending flag is set on this activity even when another activity is passed in; the flags
     * and system UI change apply to the passed activity's window.
     */
    public void enterFullScreen(Activity activity) {
        fullScreenPending = true;
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(activity.getWindow().getDecorView());
    }

    public void logScreenView() {
        String nameActivity = getClass().getSimpleName();
        Bundle param = new Bundle();
        param.putString("cls_name_log", nameActivity);
        // Logs the simple class name under the key "cls_name_log", so each subclass reports its
        // own name.
        AnalyticsHelper.logEvent(this, AdType.INTERSTITIAL_ADS, param);
    }

    public void requestNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void requestStoragePermission() {
        // Uses request code 102. onStoragePermissionGranted runs when access is granted and does
        // nothing unless a subclass overrides it.
        CameraPermissionHelper.requestPermission(this, 102, this::onStoragePermissionGranted);
    }

    public void onStoragePermissionGranted() {

    }

    public void recordLastOpen() {
        long time = System.currentTimeMillis();
        Preferences.putLong("LAST_OPEN_APP", time);
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours and fits in an int.
        ReminderScheduler.schedule(this, 12 * 60 * 60 * 1000);

    }

    public void sendGalleryBroadcast() {
        Intent intent = new Intent();
        // Only receivers registered for this exact action string receive the intent. It carries no
        // extras.
        intent.setAction("ACTION_VIDEO_GALLERY");
        sendBroadcast(intent);
    }

    /**
     * Each call builds a new dialog, so two calls stack two dialogs; the close button's handling
     * lies with NotifyCloseListener, which gets this activity and the dialog.
     */
    public void showNotifyDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.v3_dialog_notify);
        TextView textView = dialog.findViewById(R.id.tvMessage);
        final Button button = dialog.findViewById(R.id.btnClose);
        textView.setText(message);
        button.setOnClickListener(new NotifyCloseListener(this, dialog));
        dialog.show();
    }

    public void showNetworkError() {
        showNotifyDialog(getString(R.string.message_network_not_available));
    }

    public void showProgress(String message) {
        if (this.progressDialog == null) {
            // The transparent style applies only above API 17, because the check is strictly
            // greater; API 17 itself gets the default look.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.progressDialog = new ProgressDialog(this, R.style.DialogStyleTransparent);
            } else {
                this.progressDialog = new ProgressDialog(this);
            }
            // Back and outside touches can't close it; only dismissProgress does.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already showing, nothing happens, so a second call keeps the first
        // call's message.
        if (!this.progressDialog.isShowing() && !isFinishing()) {
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            // A null or empty message becomes "", which is how showLoading shows a blank spinner.
            this.progressDialog.setMessage(AppUtils.isEmpty(message) ? "" : message);
            this.progressDialog.show();
        }
    }

    public void showLoading() {
        showProgress(null);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // configureWindow must come before setContentView, and binding before the init hooks that
        // use the bound views.
        configureWindow();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initVariables();
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive flags can be dropped while another window has focus, so regaining focus
        // reapplies them.
        if (hasFocus && fullScreenPending) {
            enterFullScreen(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Static, so any Context can use it; a missing active network counts as disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which isNetworkConnected
        // handles.
        return ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }


    // Scales the view from a 1080-pixel-wide layout to the screen width, keeping its aspect ratio.
    public void resizeView1080(View view, int widthOfView, int heightOfView) {
        final int screenWidth = getDisplayMetrics().widthPixels;
        // Worked example: a 720 px screen with widthOfView 540 and heightOfView 300 gives
        // 720*540/1080 = 360 wide and 360*300/540 = 200 high. Integer division truncates, and a
        // widthOfView of 0 throws ArithmeticException.
        final int currentWidthView = screenWidth * widthOfView / 1080;
        final int currentHeightView = currentWidthView * heightOfView / widthOfView;
        // The view must already have layout params, for example from being inflated into a parent.
        // They are changed in place, and this method triggers no layout pass itself.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = currentWidthView;
        param.height = currentHeightView;
    }

    // Scales the view from a 720-pixel-wide layout to the screen width, keeping its aspect ratio.
    public void resizeView720(View view, int widthOfView, int heightOfView) {
        final int screenWidth = getDisplayMetrics().widthPixels;
        // Worked example: a 1080 px screen with widthOfView 360 gives 1080*360/720 = 540 px, and
        // the height keeps the same ratio.
        final int currentWidthView = screenWidth * widthOfView / 720;
        final int currentHeightView = currentWidthView * heightOfView / widthOfView;
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.width = currentWidthView;
        param.height = currentHeightView;
    }

    public void resizeSquare(View view, int widthOfView) {
        final int screenWidth = getDisplayMetrics().widthPixels;
        // Uses the 1080 reference and sets both sides to the scaled width; for example, a 720 px
        // screen with widthOfView 300 gives 200 by 200.
        final int currentWidthView = screenWidth * widthOfView / 1080;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = currentWidthView;
        params.height = currentWidthView;
    }


    public void scanFile(String path, boolean isDelete) {
        // Passes null MIME types, so the scanner infers the type from the file. When isDelete is
        // true and the scan returns a uri, the content-resolver entry behind that uri is deleted.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, (scannedPath, uri) -> {
            if (isDelete && uri != null) {
                getContentResolver().delete(uri, null, null);
            }
        });
    }

    /**
     * The full-screen ad before a step; the callback goes on with the step once it closes. HomeActivity
     * overrides it; the gallery pages call it on whichever screen hosts them (Home or MyVideoActivity).
     */
    public void showInterstitialAd(AdCallback callback) {
        // Delegates to the AdManager singleton, which receives the callback to run when the ad
        // flow ends.
        AdManager.getInstance().showInterstitial(callback);
    }

    public final void hideSystemUi(View view) {
        final int systemFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, then hides them again without
        // clearing these flags.
        view.setSystemUiVisibility(systemFlags);
    }
}
