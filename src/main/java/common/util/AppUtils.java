/*
 * Gathers static helpers for screens: network and ad checks, a touch handler that shrinks a view
 * while it is pressed, and store, browser and share intents. It also covers Glide image loading,
 * dp and colour conversion, folder creation, media scanning, toasts and analytics lines through
 * Logger. Most helpers take their Context as an argument; only getDisplayMetrics reads appContext,
 * which init stores. Store links try the store app's URI first and a web address second, and when
 * no browser exists the call ends in a log line rather than an exception.
 */
package common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.ads.AdConfigManager;
import common.listener.ActionListener;

/**
 * Small helpers shared by every screen. {@link #init(Context)} is called by the Application.
 */
public class AppUtils {

    /**
     * Holds the application context, not the passed one, so no Activity is kept alive through this
     * field. It is null until init runs.
     */
    private static Context appContext;
    private static final Random RANDOM = new Random();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The device description sent with the app server's requests: locale, API level and model. */
    public static String getDeviceInfo() {
        // For example, an en_US locale on API 33 gives en_US,33, followed by the model name.
        return Locale.getDefault() + "," + Build.VERSION.SDK_INT + "," + Build.MODEL;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected active network counts; a network that is still connecting counts as
        // offline.
        return info != null && info.isConnected();
    }

    /** Ads can be shown only online and when ads are not removed. */
    public static boolean canShowAds(Context context) {
        // The network is checked first, so the ad config is read only when the device is online.
        return isNetworkAvailable(context) && !AdConfigManager.getInstance().isRemoveAd(context);
    }

    /**
     * Makes the view shrink slightly while pressed and calls the listener when the finger is lifted over it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickListener(View view, ActionListener listener) {
        // A null view is ignored, so callers can pass an optional view.
        if (view == null) return;
        // Returning true for every event consumes the whole gesture, so the view's own click and
        // long-press handlers never run and this listener is the only tap callback.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // While pressed, the view is scaled to 95 percent on both axes; up or cancel
                    // restores it.
                    v.setScaleX(0.95f);
                    v.setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    // Coordinates are relative to the view, so a lift counts as a tap only inside
                    // its own bounds. For a 100 by 40 view, lifting at x 120 restores the size but
                    // calls nothing.
                    if (event.getX() >= 0 && event.getY() >= 0
                            && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()
                            && listener != null) {
                        listener.onViewTouched(v, event);
                    }
                    break;
                // Cancel, for example when a parent takes over the gesture to scroll, restores the
                // size without calling the listener.
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    public static void openDeveloperPage(Activity activity, String devName) {
        openUri(activity, "market://search?q=pub:" + devName,
                "https://play.google.com/store/apps/developer?id=" + devName);
    }

    public static void openAppInStore(Activity activity, String packageName) {
        openUri(activity, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens uri first. If no app handles it, the fallback address goes to openUrl, which only logs
     * when nothing handles that either.
     */
    static void openUri(Activity activity, String uri, String fallback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, fallback);
        }
    }

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, so callers never see the exception.
            Logger.error("AppUtils", "no browser for " + url);
        }
    }

    public static void shareApp(Activity activity, String title, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The title serves as both the chooser's heading and the message subject.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Shares plain text, through the system chooser when {@code withChooser} is true. */
    public static void shareText(Activity activity, String text, boolean withChooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(withChooser ? Intent.createChooser(intent, null) : intent);
    }

    /** A random int in [min, maxExclusive). */
    public static int randomInt(int min, int maxExclusive) {
        // For example, min 2 and maxExclusive 5 call nextInt(3), which gives 0 to 2, so the result
        // is 2, 3 or 4. maxExclusive must be greater than min, because nextInt rejects a bound of
        // zero or less.
        return min + RANDOM.nextInt(maxExclusive - min);
    }

    /** The device's country code, used until the real country is known. */
    public static String getDefaultLocale() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isVietnamese() {
        return "vi".equals(Locale.getDefault().getLanguage());
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Before init runs, the metrics come from the system Resources instead.
        return appContext != null ? appContext.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static void loadImage(Context context, ImageView view, String path) {
        Glide.with(context).load(path).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int errorRes) {
        // errorRes serves both as the placeholder while loading and as the image shown when the
        // load fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(errorRes).error(errorRes)).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholderRes, int cornerRadiusPx) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped picture
        // that fills the view.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)
                        .transform(new CenterCrop(), new RoundedCorners(cornerRadiusPx)))
                .into(view);
    }

    public static void loadImage(Context context, ImageView view, File file, int sizePx, int cornerRadiusPx) {
        // override asks Glide for a sizePx square, which is then cropped and rounded.
        Glide.with(context).load(file)
                .apply(new RequestOptions().override(sizePx, sizePx)
                        .transform(new CenterCrop(), new RoundedCorners(cornerRadiusPx)))
                .into(view);
    }

    /** Tints the view's background drawable (a tab header's indicator), leaving its content readable. */
    public static void setBackgroundColorRes(View view, int colorRes) {
        // The colour resource is resolved through the view's own context, so the tint follows that
        // context's theme.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(getColor(view.getContext(), colorRes)));
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float dpToPx(float dp, Context context) {
        // For example, 16 dp at a density of 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void createFolder(String path) {
        File dir = new File(path);
        // Does nothing when the path already exists; mkdirs also creates any missing parent
        // folders.
        if (!dir.exists()) dir.mkdirs();
    }

    /** Makes a new or changed file known to the MediaStore. */
    public static void scanFile(Context context, String path) {
        scanFile(context, new String[]{path});
    }

    public static void scanFile(Context context, String[] paths) {
        // Uses the application context and passes no MIME types and no completion callback.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /** Records an analytics event name in the log. */
    public static void trackEvent(String eventName) {
        Logger.info("Analytics", eventName);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static <T> void sortList(List<T> list, Comparator<T> comparator) {
        // Sorts in place, so the list must be modifiable.
        Collections.sort(list, comparator);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Removes only the same listener object that was added; any other object removes nothing.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** The ad gate of the joiner: same as {@link #canShowAds(Context)}. */
    public static boolean isStorageReady(Context context) {
        return canShowAds(context);
    }

}
