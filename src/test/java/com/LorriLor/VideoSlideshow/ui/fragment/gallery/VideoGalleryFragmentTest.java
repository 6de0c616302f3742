/*
 * Checks the My Videos gallery built from AppConfig.saveFolder. The video page lists only the .mp4
 * files, newest first by modification time, and its delete button removes both the file and the
 * row. The MP3 page lists .mp3 files and opens SaveActivity on a tap. Both tests go through
 * HomeActivity.openGalleryWithAd and find the page fragments among MyVideoFragment's child
 * fragments, idling the main looper between steps so fragment transactions and list loading
 * complete.
 */
package com.LorriLor.VideoSlideshow.ui.fragment.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.LorriLor.VideoSlideshow.ui.activity.SaveActivity;
import com.LorriLor.VideoSlideshow.ui.fragment.MyVideoFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VideoGalleryFragmentTest {

    /**
     * Writes 16 zero bytes, which the assertions never read, and sets the modification time in
     * milliseconds, which decides the listing order; the result of setLastModified is not checked.
     */
    private static File saved(String name, long time) throws IOException {
        File dir = new File(AppConfig.saveFolder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        file.setLastModified(time);
        return file;
    }

    @Test
    public void galleryListsSavedVideosNewestFirstAndDeleteRemovesOne() throws IOException {
        File older = saved("older.mp4", 1_000_000_000L);
        File newer = saved("newer.mp4", 2_000_000_000L);
        // Newest of all but an MP3, so the video page must leave it out.
        saved("song.mp3", 3_000_000_000L);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openGalleryWithAd();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(MyVideoFragment.class.getName());
        VideoGalleryFragment videos = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof VideoGalleryFragment) videos = (VideoGalleryFragment) page;
        }
        // A second idle lets the page load its list after being attached.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, videos.videoList.size());
        assertEquals(newer.getAbsolutePath(), videos.videoList.get(0).getPath());
        assertEquals(older.getAbsolutePath(), videos.videoList.get(1).getPath());

        // Measuring and laying out the RecyclerView makes it bind its rows; without this,
        // findViewHolderForAdapterPosition finds no holder.
        videos.recyclerVideoGallery.measure(0, 0);
        videos.recyclerVideoGallery.layout(0, 0, 600, 800);
        // Position 0 holds the newer file, so its delete button removes newer.mp4.
        videos.recyclerVideoGallery.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.imgGalleryDelete).performClick();

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, videos.videoList.size());
        assertEquals(older.getAbsolutePath(), videos.videoList.get(0).getPath());
    }

    @Test
    public void mp3TabListsSavedMp3AndATapOpensItInSaveActivity() throws IOException {
        File song = saved("song.mp3", 3_000_000_000L);
        // An MP4 in the same folder, which the MP3 page must not list.
        saved("clip.mp4", 1_000_000_000L);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openGalleryWithAd();
        shadowOf(Looper.getMainLooper()).idle();
        MyVideoFragment tab = (MyVideoFragment) home.getSupportFragmentManager()
                .findFragmentByTag(MyVideoFragment.class.getName());
        // Page index 1 is the MP3 page, which the lookup below relies on.
        tab.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Mp3GalleryFragment mp3 = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof Mp3GalleryFragment) mp3 = (Mp3GalleryFragment) page;
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, mp3.mp3List.size());
        assertEquals(song.getAbsolutePath(), mp3.mp3List.get(0).getPath());
        mp3.onItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must start SaveActivity with the MP3's absolute path in the "music" extra.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(song.getAbsolutePath(), opened.getStringExtra("music"));
    }
}
