package app.ui.listener;

import com.LorriLor.VideoSlideshow.ui.activity.TestActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm button of the test screen's success dialog: closes it.
 */
public class DialogCallback implements SweetAlertDialog.OnSweetClickListener {
    public final TestActivity activity;

    public DialogCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
