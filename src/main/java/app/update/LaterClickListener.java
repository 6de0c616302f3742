/*
 * Closes the update dialog when its Later button is tapped. Nothing about the choice is stored
 * here.
 */
package app.update;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Later" in the update dialog: closes it.
 */
public class LaterClickListener implements View.OnClickListener {
    public final AppUpdateChecker checker;
    public final AlertDialog dialog;

    public LaterClickListener(AppUpdateChecker checker, AlertDialog dialog) {
        this.checker = checker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
