package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.privoza.networklibs.core.model.AppInfo;

import common.util.AppUtils;

/**
 * "Update" in the update dialog: opens this app's store page. A forced update keeps the dialog up,
 * so the only way on stays the store.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final AppUpdateChecker checker;
    public final AlertDialog dialog;
    public final AppInfo appInfo;
    public final Activity activity;

    public UpdateClickListener(AppUpdateChecker checker, AlertDialog dialog, AppInfo appInfo, Activity activity) {
        this.checker = checker;
        this.dialog = dialog;
        this.appInfo = appInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppInStore(activity, activity.getPackageName());
        if (!"yes".equalsIgnoreCase(appInfo.getForceUpdate())) {
            dialog.dismiss();
        }
    }
}
