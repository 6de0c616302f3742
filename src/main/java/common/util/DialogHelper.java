/*
 * Builds a non-cancelable dialog that holds only a spinner with 16 dp padding, and dismisses it
 * only while the activity can still take it.
 */
package common.util;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * The small "please wait" dialog shown while an ad is being prepared.
 */
public class DialogHelper {

    public static AlertDialog showLoading(Activity activity) {
        ProgressBar progressBar = new ProgressBar(activity);
        int pad = (int) AppUtils.dpToPx(16, activity);
        progressBar.setPadding(pad, pad, pad, pad);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(progressBar)
                .setCancelable(false)
                .create();
        // The dialog is returned even when the activity is finishing and nothing was shown, and
        // dismiss handles that case.
        if (!activity.isFinishing()) dialog.show();
        return dialog;
    }

    public static void dismiss(Activity activity, AlertDialog dialog) {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

}
