/*
 * Connects a DialogRenderVideo to the views of its inflated layout: the constructor looks up each
 * view by resource id, stores it in a field of the target, and attaches a click listener to four
 * of them. The four clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners after the target's fields are gone. The constructor runs once the layout
 * exists, and unbind may be called at most once: a second call finds target null and throws.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import slideshow.app.core.dialog.CancelRenderClickListener;
import slideshow.app.core.dialog.RenderCancelClickListener;
import slideshow.app.core.dialog.RenderErrorClickListener;
import slideshow.app.core.dialog.WaitRenderClickListener;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.makemyvideo.videoshowsliding.editvideo.R;

public class DialogRenderVideo_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null doubles as the "already unbound" marker
     * that unbind checks.
     */
    public DialogRenderVideo target;

    /**
     * Raw handles on the four views that get click listeners: layoutCancel, txtWaitRenderDialog,
     * txtCancelRenderDialog and txtRenderError. They are kept only so unbind can remove each
     * listener.
     */
    public View layoutCancelView;

    public View waitRenderView;

    public View cancelRenderView;

    public View renderErrorView;

    @UiThread
    public DialogRenderVideo_ViewBinding(DialogRenderVideo target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when the id is absent from source
        // or the view is of another type, so the layout must contain every id listed here with a
        // matching type.
        target.txtStayRenderingError = Utils.findRequiredViewAsType(source, R.id.txt_stay_rendering_error, "field 'txtStayRenderingError'", TextView.class);
        target.txtRenderYourVideo = Utils.findRequiredViewAsType(source, R.id.txt_render_your_video, "field 'txtRenderYourVideo'", TextView.class);
        target.progressPercentRender = Utils.findRequiredViewAsType(source, R.id.progress_percent_render, "field 'progressPercentRender'", LottieAnimationView.class);
        target.txtStayRendering = Utils.findRequiredViewAsType(source, R.id.txt_stay_rendering, "field 'txtStayRendering'", TextView.class);
        target.linearAdRender = Utils.findRequiredViewAsType(source, R.id.linear_ad_render_dialog, "field 'linearAdRender'", LinearLayout.class);
        // A clickable view takes two steps: find it untyped, then cast it for the target field.
        // The uncast reference is kept for the listener and for unbind, and each listener receives
        // both this binding and the target.
        View view = Utils.findRequiredView(source, R.id.linear_render_cancel, "field 'layoutCancel' and method 'onclickView'");
        target.layoutCancel = Utils.castView(view, R.id.linear_render_cancel, "field 'layoutCancel'", LinearLayout.class);
        layoutCancelView = view;
        view.setOnClickListener(new RenderCancelClickListener(this, target));
        target.imgCancelRender = Utils.findRequiredViewAsType(source, R.id.image_cancel_render, "field 'imgCancelRender'", ImageView.class);
        // Stored as plain View with no cast, so any view type at this id is accepted; the same
        // holds for layoutViewAlert below.
        target.layoutTransparentRender = Utils.findRequiredView(source, R.id.layout_transparent_render, "field 'layoutTransparentRender'");
        target.layoutViewAlert = Utils.findRequiredView(source, R.id.layout_view_alert, "field 'layoutViewAlert'");
        target.txtStillCancelRender = Utils.findRequiredViewAsType(source, R.id.txt_still_cancel_render, "field 'txtStillCancelRender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_wait_render_dialog, "field 'txtWaitRenderDialog' and method 'onclickView'");
        // The cast is to LinearLayout, so the element with this id must be a LinearLayout or a
        // subclass of it.
        target.txtWaitRenderDialog = Utils.castView(view, R.id.txt_wait_render_dialog, "field 'txtWaitRenderDialog'", LinearLayout.class);
        waitRenderView = view;
        view.setOnClickListener(new WaitRenderClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_cancel_render_dialog, "field 'txtCancelRenderDialog' and method 'onclickView'");
        target.txtCancelRenderDialog = Utils.castView(view, R.id.txt_cancel_render_dialog, "field 'txtCancelRenderDialog'", LinearLayout.class);
        cancelRenderView = view;
        view.setOnClickListener(new CancelRenderClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_render_error, "field 'txtRenderError' and method 'onclickView'");
        target.txtRenderError = Utils.castView(view, R.id.txt_render_error, "field 'txtRenderError'", TextView.class);
        renderErrorView = view;
        view.setOnClickListener(new RenderErrorClickListener(this, target));
        target.llAlertRenderActivity = Utils.findRequiredViewAsType(source, R.id.ll_alert_render_activity, "field 'llAlertRenderActivity'", LinearLayout.class);
        target.imgEmojiAlertRender = Utils.findRequiredViewAsType(source, R.id.img_emoji_alert_render, "field 'imgEmojiAlertRender'", ImageView.class);
        target.layoutAlertRender = Utils.findRequiredViewAsType(source, R.id.layout_alert_render, "field 'layoutAlertRender'", RelativeLayout.class);
        target.rlRender = Utils.findRequiredViewAsType(source, R.id.rl_render, "field 'rlRender'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DialogRenderVideo target = this.target;
        // Guards against a second unbind; the local copy lets the fields be cleared after
        // this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStayRenderingError = null;
        target.txtRenderYourVideo = null;
        target.progressPercentRender = null;
        target.txtStayRendering = null;
        target.linearAdRender = null;
        target.layoutCancel = null;
        target.imgCancelRender = null;
        target.layoutTransparentRender = null;
        target.layoutViewAlert = null;
        target.txtStillCancelRender = null;
        target.txtWaitRenderDialog = null;
        target.txtCancelRenderDialog = null;
        target.txtRenderError = null;
        target.llAlertRenderActivity = null;
        target.imgEmojiAlertRender = null;
        target.layoutAlertRender = null;
        target.rlRender = null;

        // Listeners are removed through the saved views, because the target's fields were just set
        // to null. Afterwards these views no longer hold listener objects that refer to this
        // binding and the target.
        layoutCancelView.setOnClickListener(null);
        layoutCancelView = null;
        waitRenderView.setOnClickListener(null);
        waitRenderView = null;
        cancelRenderView.setOnClickListener(null);
        cancelRenderView = null;
        renderErrorView.setOnClickListener(null);
        renderErrorView = null;
    }
}
