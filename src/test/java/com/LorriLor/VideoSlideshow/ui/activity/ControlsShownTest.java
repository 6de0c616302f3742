/*
 * Builds each listed activity with Robolectric and checks that the ImageViews given by id hold a
 * drawable once setup has run. Every screen goes through the single assertShown helper, with the
 * ids it must show.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.LorriLor.VideoSlideshow.App;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The icons the code binds, sizes and listens to show a drawable once the screen is set up (issue #20). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ControlsShownTest {

    /**
     * Each screen is built fresh through setup. An id that is missing from the layout, or a view
     * that is not an ImageView, fails with an exception instead of the assertion message.
     */
    private static void assertShown(Class<? extends Activity> screen, int... ids) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        for (int id : ids) {
            // The resource entry name is the failure message, so a failure names the icon that has
            // no drawable.
            assertNotNull(activity.getResources().getResourceEntryName(id),
                    ((ImageView) activity.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void homeSettingsPickerAndMyVideosShowTheirIcons() {
        assertShown(HomeActivity.class, R.id.icon_main_home, R.id.icon_main_gallery, R.id.img_name,
                R.id.iv_setting_header, R.id.iv_Maker, R.id.img_home_trimmer, R.id.img_home_joiner,
                R.id.img_home_mp3, R.id.img_home_rate_us, R.id.img_home_share);
        assertShown(SettingActivity.class, R.id.img_photo_editor_back, R.id.imvPath, R.id.imvPolicy,
                R.id.imvRate, R.id.imvFeedBack, R.id.imvShare, R.id.imvFollow, R.id.imvUpdate,
                R.id.imvCurrentVersion);
        assertShown(ListPhotoActivity.class, R.id.imgBack, R.id.iv_Photograph);
        assertShown(MyVideoActivity.class, R.id.iv_back_my_video);
    }
}
