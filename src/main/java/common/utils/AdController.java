/*
 * Keeps one app-wide instance that owns at most one loading dialog at a time. showLoading
 * dismisses the previous dialog first, then builds a non-cancelable spinner with an optional
 * message, and hideLoading dismisses it and forgets it. Confirm and info dialogs are built and
 * shown on each call and are not tracked, so only their buttons or the user close them. prepare
 * does nothing.
 */
package common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs of the ad flow: the "loading ads" wait, and the confirm and info prompts shown around
 * ads and downloads.
 */
public class AdController {
    private static AdController instance;

    /**
     * Holds the dialog that showLoading put up, or null after hideLoading; every screen shares it
     * through the single instance.
     */
    private AlertDialog loadingDialog;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null);
    }

    public void showLoading(Activity activity, String message) {
        // Hiding first makes a second showLoading replace the first dialog rather than leave it on
        // screen with no reference.
        hideLoading(activity);
        // This check comes after hiding, so a call with a finishing activity still clears any
        // earlier dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        // 16 dp in pixels, so 48 at density 3.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        if (message != null) {
            TextView text = new TextView(activity);
            // Left padding only, to separate the text from the spinner.
            text.setPadding(pad, 0, 0, 0);
            text.setText(message);
            layout.addView(text);
        }
        loadingDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
        loadingDialog.show();
    }

    public void hideLoading(Activity activity) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already gone, so the next show starts fresh.
            loadingDialog = null;
        }
    }

    /** A full-screen ad would be made ready here; with no ad network there is nothing to do. */
    public void prepare(Activity activity) {
    }

    public void showConfirmDialog(Activity activity, int messageRes, String positive, String negative,
                                  boolean cancelable, DialogInterface.OnClickListener onPositive,
                                  DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(cancelable)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    /**
     * Has three buttons, and unlike the first overload it leaves cancelable at the builder's
     * default.
     */
    public void showConfirmDialog(Activity activity, int messageRes, int neutralRes, int positiveRes, int negativeRes,
                                  DialogInterface.OnClickListener onNeutral,
                                  DialogInterface.OnClickListener onPositive,
                                  DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setNeutralButton(neutralRes, onNeutral)
                .setPositiveButton(positiveRes, onPositive)
                .setNegativeButton(negativeRes, onNegative)
                .show();
    }

    public void showInfoDialog(Activity activity, boolean cancelable, int messageRes, int buttonRes,
                               DialogInterface.OnDismissListener onDismiss, int styleRes) {
        // styleRes themes the dialog. The one button has no handler of its own, so every way the
        // dialog closes ends in onDismiss.
        new AlertDialog.Builder(activity, styleRes)
                .setMessage(messageRes)
                .setCancelable(cancelable)
                .setPositiveButton(buttonRes, null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
