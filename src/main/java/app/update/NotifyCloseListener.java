package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Close button of the notify dialog: dismisses it while its activity is still alive.
 */
public class NotifyCloseListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public NotifyCloseListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
