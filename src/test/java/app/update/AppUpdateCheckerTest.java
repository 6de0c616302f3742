/*
 * Drives AppUpdateChecker.checkVersionAndShow with AppInfo objects parsed from JSON, then inspects
 * the latest AlertDialog through Robolectric's shadow. The installed version is 1, so versionCode
 * 1 shows nothing, while versionCode 2 shows a dialog. A forceUpdate of "YES" hides the Later
 * button, and the dialog stays open after Update is tapped.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.LorriLor.VideoSlideshow.App;
import com.google.gson.Gson;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppUpdateCheckerTest {
    private Activity activity;

    /**
     * The object is parsed with Gson, so its fields are set by their JSON names, as a server
     * answer would set them. Only versionCode and forceUpdate vary; the two update texts stay
     * fixed.
     */
    private static AppInfo info(int versionCode, String force) {
        return new Gson().fromJson("{\"versionCode\":" + versionCode + ",\"forceUpdate\":\"" + force
                + "\",\"updateEn\":\"<b>New</b>\",\"updateVi\":\"Moi\"}", AppInfo.class);
    }

    @Before
    public void setUp() {
        // A plain set-up Activity is enough to host the dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // The installed app is version 1.
        AppUpdateChecker.create(activity).checkVersionAndShow(activity, info(1, "no"));
        // A null result means that no AlertDialog was shown during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOffersLaterUnlessForced() {
        AppUpdateChecker.create(activity).checkVersionAndShow(activity, info(2, "no"));
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(optional.isShowing());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.text_button_later).getVisibility());
        // Tapping Later on the optional dialog must dismiss it.
        optional.findViewById(R.id.text_button_later).performClick();
        assertTrue(!optional.isShowing());

        // The second dialog is created after the first, so getLatestAlertDialog now returns the
        // forced one.
        AppUpdateChecker.create(activity).checkVersionAndShow(activity, info(2, "YES"));
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.text_button_later).getVisibility());
        // Update opens the store but a forced dialog stays.
        forced.findViewById(R.id.text_button_update).performClick();
        assertTrue(forced.isShowing());
    }
}
