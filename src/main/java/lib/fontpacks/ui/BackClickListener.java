/*
 * Hands the back arrow to the activity's onBackPressed, so it behaves exactly like the system back
 * key, including any override the activity has.
 */
package lib.fontpacks.ui;

import android.view.View;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The back arrow of the font-pack store.
 */
public class BackClickListener implements View.OnClickListener {
    public final FontsManagerActivity activity;

    public BackClickListener(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
