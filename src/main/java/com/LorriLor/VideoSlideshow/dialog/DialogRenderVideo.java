/*
 * Shows a full-screen dialog while a video renders: a Lottie animation tracks progress, a native
 * ad loads inside it, and cancel controls let the user confirm or back out. The host sends
 * progress through updateProgress, marks completion with setRenderFinished and reports failure
 * with showRenderError or setErrorVisible. onclickView handles taps by view id on the error text,
 * the cancel button and the alert's two choices. A confirmed cancel goes to the
 * CancelRenderListener, and the ad loads in onViewCreated and is destroyed in onDestroyView under
 * the same request id.
 */
package com.LorriLor.VideoSlideshow.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import common.AdSize;
import common.util.AppUtils;
import common.util.Logger;

import com.airbnb.lottie.LottieAnimationView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.ads.AdLayoutInflater;
import app.dialog.RenderAdListener;

import adkit.core.manager.AdManager;

public class DialogRenderVideo extends DialogFragment {

    /**
     * Static, so it is built once when the class loads from the current time and a fixed suffix;
     * every instance shares it, and the load and destroy calls use the same key.
     */
    public static final String adRequestId = System.currentTimeMillis() + "2331";
    
    @Nullable
    public LinearLayout llAlertRenderActivity;
    @Nullable
    public RelativeLayout layoutAlertRender;
    @Nullable
    public View layoutTransparentRender;
    @Nullable
    public LinearLayout linearAdRender;
    @Nullable
    public RelativeLayout rlRender;
    @Nullable
    public TextView txtRenderError;
    @Nullable
    public LinearLayout txtCancelRenderDialog;
    @Nullable
    public LinearLayout txtWaitRenderDialog;
    @Nullable
    public LottieAnimationView progressPercentRender;
    @Nullable
    public TextView txtRenderYourVideo;
    @Nullable
    public LinearLayout layoutCancel;
    @Nullable
    public ImageView imgCancelRender;
    @Nullable
    public View layoutViewAlert;
    @Nullable
    public ImageView imgEmojiAlertRender;
    @Nullable
    public TextView txtStayRendering;
    @Nullable
    public TextView txtStayRenderingError;
    @Nullable
    public TextView txtStillCancelRender;

    public View rootView;
    public CancelRenderListener listener;
    /**
     * Decides whether the cancel button closes the dialog or first shows the stay-or-cancel alert.
     */
    public Boolean renderFinished = false;

    @SuppressLint("SetTextI18n")
    public void updateProgress(int progress) {
        setProgress(progress);
    }
    /**
     * -1 means nothing shown yet, so the first call is always applied, even with 0.
     */
    public int lastProgress = -1;

    /**
     * Maps a 0..100 percentage to Lottie's 0..1, so 45 becomes 0.45. A repeated value is skipped,
     * and after 100 the cache resets to -1 so a later render is applied from its first value, even
     * another 100.
     */
    public void setProgress(int progress) {
        if (progress == lastProgress) {
            return;
        }
        float lottieProgress = (float) progress / 100;

        progressPercentRender.setProgress(lottieProgress);

        lastProgress = progress;
        Logger.log("PROGRESS: " + progress);
        Logger.log("PROGRESS FLOAT: " + lottieProgress);
        // reset once the render reaches 100%
        if (lastProgress == 100) {
            lastProgress = -1;
        }

    }

    /**
     * Theme 0 lets DialogFragment pick its default theme for the no-frame style; the arguments may
     * carry KEY_BUNDLE_RENDER_VIDEO.
     */
    public static DialogRenderVideo newInstance(Bundle extra) {
        DialogRenderVideo f = new DialogRenderVideo();
        f.setArguments(extra);
        f.setStyle(STYLE_NO_FRAME, 0);
        return f;
    }

    /**
     * Dismisses only while added to an activity that is not finishing, and allows state loss so a
     * call after the state is saved does not throw.
     */
    public void dismissIfAttached() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Destroys the ad under the shared request id before the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        AdManager.getInstance().destroyAd(adRequestId);
        super.onDestroyView();
    }

    public final void updateCancelSize() {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics();
        // Scales a 38 px icon designed for a 720 px wide screen: 1080 px gives 38 * 1080 / 720 =
        // 57. Multiplying before dividing keeps integer truncation to the last step.
        int sizeImageCancel = 38 * displayMetrics.widthPixels / 720;
        imgCancelRender.getLayoutParams().width = sizeImageCancel;
        imgCancelRender.getLayoutParams().height = sizeImageCancel;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to the whole screen once the window exists.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void applyRenderTypeText() {
        // Only "MP3" changes the heading; a missing bundle, a missing key or any other value keeps
        // the layout text.
        Bundle args = getArguments();
        if (args != null) {
            String actionType = args.getString("KEY_BUNDLE_RENDER_VIDEO");
            if (actionType == null) {
                return;
            }
            switch (actionType) {
                case "MP3":
                    txtRenderYourVideo.setText(R.string.text_menu_video_mp3);
                    break;
            }
        }
    }

    public void showRenderError() {
        // The null checks make this a no-op when the views are not bound.
        if (txtStayRendering != null && txtStayRenderingError != null) {
            txtStayRendering.setVisibility(View.GONE);
            txtStayRenderingError.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so binding, sizing and the heading run once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_render_video, container, false);
            ButterKnife.bind(this, rootView);
            updateCancelSize();
            applyRenderTypeText();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, even when onCreateView returned the cached rootView.
        loadAd();
        super.onViewCreated(view, savedInstanceState);
    }

    public final void loadAd() {
        // Loads into linearAdRender with two alternative inflated ad layouts at 300 dp height.
        // RenderAdListener receives this dialog, and adRequestId is the key later passed to
        // destroyAd.
        AdManager.getInstance().loadNativeAd(getActivity(),
                linearAdRender,
                AdLayoutInflater.inflateAdmobInstall300dp(getActivity()),
                AdLayoutInflater.inflateFacebook300dp(getActivity()),
                AdSize.HEIGHT_300DP,
                new RenderAdListener(this),
                adRequestId
        );
    }

    public void setListener(CancelRenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setVideoName(String name) {
    }

    public void setRenderFinished (boolean renderFinished) {
        this.renderFinished = renderFinished;
    }

    public final void toggleAlertLayout(boolean visibility) {
        // The transparent overlay and the alert are always shown or hidden together.
        layoutTransparentRender.setVisibility(visibility ? View.VISIBLE : View.GONE);
        layoutAlertRender.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setErrorVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the error text's space in the layout.
        txtRenderError.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void onclickView(View view) {
        // The error text closes the dialog. The cancel choice only notifies the listener, so the
        // dialog stays until the host dismisses it. The cancel button closes at once after
        // rendering and otherwise opens the alert, and the wait choice hides the alert.
        switch (view.getId()) {
            case R.id.txt_render_error:
                dismissIfAttached();
                break;
            case R.id.txt_cancel_render_dialog:
                if (listener != null) {
                    listener.onCancelRender();
                }
                break;
            case R.id.linear_render_cancel:
                if (renderFinished) {
                    dismissIfAttached();
                } else {
                    toggleAlertLayout(true);
                }

                break;
            case R.id.txt_wait_render_dialog:
                toggleAlertLayout(false);
                break;
        }
    }

    /**
     * Called only from the alert's cancel choice; a missing listener makes that choice do nothing.
     */
    public interface CancelRenderListener {
        void onCancelRender();
    }
}
