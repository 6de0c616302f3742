/*
 * Test screen with two buttons whose clicks arrive through the listeners that
 * TestActivity_ViewBinding attaches. Only the success button does visible work.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.Button;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.listener.DialogCallback;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    public Button btnSuccess;
    public Button btnFailed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initVariables() {

    }

    /**
     * Shows a success-type dialog without a cancel button, so the confirm button with its
     * DialogCallback is the only button offered.
     */
    public void onSuccess(View view) {

        SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        messageDialog.setTitleText("Good job!");
        messageDialog.showCancelButton(false);
        messageDialog.setContentText("You clicked the button!");
        messageDialog.setConfirmClickListener(new DialogCallback(this));
        messageDialog.show();
    }

    public void onFailed(View view) {
    }

    @Override
    public void onClick(View v) {

    }
}
