/*
 * Used as the click listener inside CustomCategoryView's message dialog; any tap on the view it is
 * set on dismisses the dialog passed in at construction.
 */
package app.video.editor.ui.view;

import android.app.Dialog;
import android.view.View;

import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;

/**
 * Closes the category view's message dialog.
 */
public class DismissClickListener implements View.OnClickListener {
    private final CustomCategoryView view;
    private final Dialog dialog;

    public DismissClickListener(CustomCategoryView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
