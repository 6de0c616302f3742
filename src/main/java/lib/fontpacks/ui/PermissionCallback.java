/*
 * Dialog button handler that carries the permission to ask for again and its request code. The
 * requestCode is passed through unchanged so the answer can be matched to this request; the dialog
 * and the button are ignored.
 */
package lib.fontpacks.ui;

import android.content.DialogInterface;

import adkit.util.PermissionHelper;
import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * OK on the permission rationale asks for the permission again.
 */
public class PermissionCallback implements DialogInterface.OnClickListener {
    public final FontsManagerActivity activity;
    public final String permission;
    public final int requestCode;

    public PermissionCallback(FontsManagerActivity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.requestPermission(activity, permission, requestCode);
    }
}
