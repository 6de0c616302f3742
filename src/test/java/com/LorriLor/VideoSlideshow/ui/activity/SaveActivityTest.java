/*
 * Opens the save screen for a freshly made video, as the editor does after a render, and checks
 * its share, delete and home buttons against the real file and the result they set. Each test gets
 * a new empty file in the cache folder and a new activity from setUp.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.Video;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SaveActivityTest {
    private SaveActivity save;
    private File file;

    @Before
    public void setUp() throws Exception {
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4");
        new FileOutputStream(file).close();
        // The after-making and editor extras set the screen up as reached straight after a render;
        // the delete and home tests read the result it then sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("video", new Video(0, file.getPath(), "/made.mp4", 3000))
                .putExtra("type", "VIDEO")
                .putExtra("key_after_making_video", true)
                .putExtra("VIDEO_EDITOR", true);
        save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheVideo() {
        save.findViewById(R.id.ln_save_share).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        // The started intent is a chooser, and the actual send intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
    }

    @Test
    public void deleteRemovesTheFileAndKeepsTheEditor() {
        save.findViewById(R.id.ln_save_delete).performClick();
        assertFalse(file.exists());
        // Delete reports result code 111 with the made-video flag false, so the caller is told the
        // video is gone.
        assertEquals(111, shadowOf(save).getResultCode());
        assertFalse(shadowOf(save).getResultIntent().getBooleanExtra("key_result_of_making_video", true));
        assertTrue(save.isFinishing());
    }

    @Test
    public void homeLeavesTheEditor() {
        save.findViewById(R.id.ln_save_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        // Home instead reports the flag as true and leaves the file in place.
        assertTrue(shadowOf(save).getResultIntent().getBooleanExtra("key_result_of_making_video", false));
        assertTrue(file.exists());
    }
}
