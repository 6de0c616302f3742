/*
 * Negative-button handler that only dismisses the dialog, so neither a permission request nor a
 * download follows.
 */
package lib.fontpacks.ui;

import android.content.DialogInterface;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * Cancel on the permission rationale: nothing is downloaded.
 */
public class ErrorListener implements DialogInterface.OnClickListener {
    public final FontsManagerActivity activity;

    public ErrorListener(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
