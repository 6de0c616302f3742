/*
 * Clicks each row of the settings screen and checks the intent it fires: the policy page, the
 * store page for both rate and update check, the feedback mail, the share text and the follow
 * link. It also checks that back finishes the screen. A last test builds TestActivity and checks
 * that its success button shows a SweetAlertDialog.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.LorriLor.VideoSlideshow.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingActivityTest {

    @Test
    public void rowsOpenPolicyAndBackLeaves() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version label is only checked to contain the version string, the same text the
        // feedback mail body must include.
        assertTrue(settings.txtCurrentVersionSetting.getText().toString().contains("1.2"));

        settings.lnPolicy.performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy-policy/", policy.getDataString());

        settings.rlPhotoEditorBack.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void otherRowsOpenStoreMailShareAndFollow() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Rate and check-update must both open this store address, built from the running package
        // name.
        String store = "market://details?id=" + settings.getPackageName();
        settings.lnRate.performClick();
        assertEquals(store, shadowOf(settings).getNextStartedActivity().getDataString());
        settings.lnCheckUpdate.performClick();
        assertEquals(store, shadowOf(settings).getNextStartedActivity().getDataString());

        settings.lnFeedBack.performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient is read from the first entry of the EXTRA_EMAIL array.
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1.2"));

        settings.lnShare.performClick();
        // Share goes through a chooser, so the text is read from the wrapped intent and must end
        // with this package's id query.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + settings.getPackageName()));

        settings.lnFollow.performClick();
        assertEquals("fb://page/100000000000000", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void testScreenSuccessShowsTheMessageDialog() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.btnSuccess.performClick();
        // ShadowDialog tracks the most recently created dialog, so this checks both its type and
        // that it is on screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
