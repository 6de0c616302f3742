/*
 * Button handler for the permission-denied dialog. It ignores both the dialog and which button was
 * pressed, and sends the user to this app's system settings page through PermissionHelper.
 */
package lib.fontpacks.ui;

import android.content.DialogInterface;

import adkit.util.PermissionHelper;
import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * "Settings" on the permission-denied dialog opens the app settings.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final FontsManagerActivity activity;

    public DialogClickListener(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(activity);
    }
}
