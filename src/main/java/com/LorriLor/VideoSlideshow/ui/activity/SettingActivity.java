/*
 * Settings screen that fills in its labels and wires each settings row to one action. BaseActivity
 * supplies the lifecycle: initViews expects the view fields to be bound already, and initVariables
 * sizes the icons. A single onClick dispatches on the tapped view's id to open a page, send
 * feedback, share, open the store listing or close the screen. The version text "1.2" is written
 * as a literal both here in initViews and in the feedback footer, so a version change must edit
 * both places.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.util.AppUtils;
import common.utils.EmailSender;
import common.utils.ToastUtils;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.config.AppConfig;

/**
 * View fields are public so the generated SettingActivity_ViewBinding can assign them directly;
 * they are null before binding and after unbind.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public ImageView imgPhotoEditorBack;
    public LinearLayout rlPhotoEditorBack;
    public TextView pathSavePhoto;
    public ImageView imvPath;
    public ImageView imvPolicy;
    public ImageView imvRate;
    public ImageView imvFeedBack;
    public ImageView imvShare;
    public ImageView imvFollow;
    public ImageView imvCurrentVersion;
    public ImageView imvUpdate;

    public ConstraintLayout lnPolicy;
    public ConstraintLayout lnRate;
    public ConstraintLayout lnFeedBack;
    public ConstraintLayout lnShare;
    public ConstraintLayout lnFollow;
    public ConstraintLayout lnCheckUpdate;

    public TextView txtRateSetting;
    public TextView txtShareSetting;
    public TextView txtCurrentVersionSetting;


    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_setting;
    }

    @Override
    public void initViews() {
        // The save-path row shows the value of AppConfig.saveFolder as it is when the screen
        // starts.
        pathSavePhoto.setText(AppConfig.saveFolder);
        // The rate and share labels are format strings whose single argument is the app_name
        // resource, so the row text follows the app name without layout edits.
        String rateString =
                String.format(getString(R.string.text_setting_rate_app), getString(R.string.app_name));
        txtRateSetting.setText(rateString);

        String shareString =
                String.format(getString(R.string.text_setting_share_app), getString(R.string.app_name));
        txtShareSetting.setText(shareString);

        // The version number is a fixed literal, not read from the package info, so it stays "1.2"
        // until this line is edited.
        String currentVersionString =
                String.format(getString(R.string.text_setting_current_version), "1.2");
        txtCurrentVersionSetting.setText(currentVersionString);

        // Every row, plus the back row, uses this activity as its listener, so any new row must
        // also get a case in onClick or its taps do nothing.
        lnPolicy.setOnClickListener(this);
        lnRate.setOnClickListener(this);
        lnFeedBack.setOnClickListener(this);
        lnShare.setOnClickListener(this);
        lnFollow.setOnClickListener(this);
        lnCheckUpdate.setOnClickListener(this);
        rlPhotoEditorBack.setOnClickListener(this);
        // The back row also gets a touch listener through AppUtils that forwards to onClick, which
        // reaches the same finish() case as a normal click.
        AppUtils.setClickListener(rlPhotoEditorBack, (view, motionEvent) -> {
            onClick(view);
        });

    }

    @Override
    public void initVariables() {
        setIconSizes();
    }


    /**
     * Passes the same 64 to resizeSquare for each icon so all rows share one square size; changing
     * imageDefaultSize resizes them together.
     */
    public final void setIconSizes() {
        final int imageDefaultSize = 64;
        resizeSquare(imvCurrentVersion, imageDefaultSize);
        resizeSquare(imvPath, imageDefaultSize);
        resizeSquare(imvPolicy, imageDefaultSize);
        resizeSquare(imvRate, imageDefaultSize);
        resizeSquare(imvFeedBack, imageDefaultSize);
        resizeSquare(imvShare, imageDefaultSize);
        resizeSquare(imvFollow, imageDefaultSize);
        resizeSquare(imvCurrentVersion, imageDefaultSize);
        resizeSquare(imvUpdate, imageDefaultSize);
        resizeSquare(imgPhotoEditorBack, imageDefaultSize);

    }

    /**
     * Builds a feedback mail from resources and device data and hands it to EmailSender. The
     * subject carries the app name and package name; the body starts with four blank lines for the
     * user's text, then a framed block ending with the device model, the fixed version and the SDK
     * level. Any exception from building or sending is caught, logged and reported with the
     * install_application_email toast, so a failure never leaves this method.
     */
    public final void sendFeedbackEmail() {
        try {
            String subject =
                    getString(R.string.email_feedback_subject, getString(R.string.app_name), getPackageName());
            String deviceModel = Build.MODEL;
            String deviceApi = String.valueOf(AppUtils.getSdkVersion());
            String message = "\n\n\n\n" + "-------------------------------\n" +
                    getString(R.string.email_feedback_body, getString(R.string.app_name)) +
                    "\n-------------------------------\n" +
                    getString(R.string.email_feedback_sent_from, deviceModel, "1.2", deviceApi);

            String adminEmail = "feedback@mail.example";
            EmailSender.getInstance().sendEmail(SettingActivity.this, new String[]{adminEmail}, subject, message);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.install_application_email));
        }
    }

    /**
     * Cases match layout ids; ids with no case fall through silently. Rate and check-update both
     * open this package's own store listing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnPolicy:
                AppUtils.openUrl(SettingActivity.this, "https://policy.example/privacy-policy/");
                break;
            case R.id.lnRate:
                AppUtils.openAppInStore(SettingActivity.this, getPackageName());
                break;
            case R.id.lnFeedBack:
                sendFeedbackEmail();
                break;
            case R.id.lnShare:
                AppUtils.shareText(SettingActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName(), true);
                break;
            case R.id.lnFollow:
                String fbUrl = "https://www.facebook.com/ExampleVideoPage/";
                // Tries the app-specific page URI first; if no installed activity handles it,
                // ActivityNotFoundException sends the user to the same page in a browser via
                // fbUrl.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
                } catch (ActivityNotFoundException e) {
                    //Open url web page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(fbUrl)));
                }
                break;
            case R.id.lnCheckUpdate:
                AppUtils.openAppInStore(SettingActivity.this, getPackageName());
                break;
            case R.id.rl_photo_editor_back:
                finish();
                break;
        }
    }

}
