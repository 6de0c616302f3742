/*
 * Binds TestActivity's two buttons and attaches a click listener to each. Each found view is also
 * kept in this binding so unbind can detach its listener.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ui.listener.SuccessClickListener;
import app.ui.listener.FailedClickListener;

public class TestActivity_ViewBinding implements Unbinder {
    public TestActivity target;

    public View viewBtnSuccess;
    public View viewBtnFailed;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        View view;
        // The lookup message names both the field and the handler method, so a missing id reports
        // what it would have broken.
        view = Utils.findRequiredView(source, R.id.btnSuccess, "field 'btnSuccess' and method 'onSuccess'");
        target.btnSuccess = Utils.castView(view, R.id.btnSuccess, "field 'btnSuccess'", Button.class);
        viewBtnSuccess = view;
        // The listener is given both this binding and the target activity.
        view.setOnClickListener(new SuccessClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btnFailed, "field 'btnFailed' and method 'onFailed'");
        target.btnFailed = Utils.castView(view, R.id.btnFailed, "field 'btnFailed'", Button.class);
        viewBtnFailed = view;
        view.setOnClickListener(new FailedClickListener(this, target));
    }

    /**
     * Listeners are removed before the view references are dropped, so the buttons stop calling
     * into the activity after unbind; a second call throws, because target is already null.
     */
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSuccess = null;
        target.btnFailed = null;

        viewBtnSuccess.setOnClickListener(null);
        viewBtnSuccess = null;
        viewBtnFailed.setOnClickListener(null);
        viewBtnFailed = null;
    }
}
