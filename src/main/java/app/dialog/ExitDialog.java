/*
 * Shows a title-less exit prompt with a transparent background over a SaveActivity, with save,
 * don't-save and cancel buttons. Save and don't-save call the ExitDialogListener first, if one is
 * set, and then close the dialog; cancel only closes it. Every close goes through closeIfAlive, so
 * the dialog is never dismissed once the host activity is finishing.
 */
package app.dialog;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import common.listener.ActionListener;
import common.util.AppUtils;

import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class ExitDialog extends Dialog implements ActionListener {

    public SaveActivity activity;
    public ExitDialogListener listener;

    public ExitDialog(SaveActivity activity, ExitDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Window features must be requested before setContentView adds content, or the platform
        // throws; that is why these two calls come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_exit);

        LinearLayout btnSave = findViewById(R.id.btnSave);
        Button btnNo = findViewById(R.id.btnNo);
        Button btnCancel = findViewById(R.id.btnCancel);


        AppUtils.setClickListener(btnSave, this);
        AppUtils.setClickListener(btnNo, this);
        AppUtils.setClickListener(btnCancel, this);
    }

    /**
     * Dismisses only while the activity exists and is not finishing; a null activity leaves the
     * dialog open.
     */
    public final void closeIfAlive() {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void onViewTouched(View v, MotionEvent e) {

        if (v.getId() == R.id.btnSave) {
            if (listener != null) {
                listener.onSave();
            }
            closeIfAlive();
        } else if (v.getId() == R.id.btnNo) {
            if (listener != null) {
                listener.onNoSave();
            }
            closeIfAlive();
        } else if (v.getId() == R.id.btnCancel) {
            closeIfAlive();
        }
    }

}
