package lib.fontpacks.ui;

import android.content.DialogInterface;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * Closing the "download done" dialog keeps the store open for more packs.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final FontsManagerActivity activity;

    public DismissListener(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
