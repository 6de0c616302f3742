/*
 * Covers the saved-videos gallery. Leaving the save screen of a just-edited video must lead to the
 * gallery, which lists the file placed in AppConfig.saveFolder and reopens it on the save screen
 * when tapped. The header tabs must show which page is selected.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.ui.fragment.gallery.VideoGalleryFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MyVideoActivityTest {

    @Test
    public void leavingAnEditorsSaveScreenShowsTheGalleryAndATapOpensTheVideo() throws Exception {
        File dir = new File(AppConfig.saveFolder);
        dir.mkdirs();
        File made = new File(dir, "made.mp4");
        // The file is empty; its presence in the save folder is what the single listed video
        // depends on.
        new FileOutputStream(made).close();

        Intent fromEditor = new Intent(App.getInstance(), SaveActivity.class)
                .putExtra("video", new Video(0, made.getPath(), "made.mp4", 3000))
                .putExtra("type", "VIDEO")
                .putExtra("VIDEO_EDITOR", true);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, fromEditor).setup().get();
        // With the VIDEO_EDITOR extra set, back on the save screen is expected to start the
        // gallery.
        save.onBackPressed();
        Intent next = shadowOf(save).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), next.getComponent().getClassName());

        // The gallery is built from the exact intent the save screen started, so every extra it
        // carries reaches it.
        MyVideoActivity gallery = Robolectric.buildActivity(MyVideoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoGalleryFragment videos = null;
        for (Fragment page : gallery.getSupportFragmentManager().getFragments()) {
            if (page instanceof VideoGalleryFragment) videos = (VideoGalleryFragment) page;
        }
        assertEquals(1, videos.videoList.size());

        // Measure specs of 0 mean unspecified with no size; the explicit layout then creates row
        // view holders so position 0 can be clicked.
        videos.recyclerVideoGallery.measure(0, 0);
        videos.recyclerVideoGallery.layout(0, 0, 600, 800);
        videos.recyclerVideoGallery.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(made.getAbsolutePath(), ((Video) open.getParcelableExtra("video")).getPath());
    }

    @Test
    public void opensWithTheVideoHeaderMarked() {
        MyVideoActivity gallery = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // At launch the video header's text already uses the selected colour resource.
        assertEquals(gallery.getColor(R.color.color_seekbar__new), gallery.textTitleVideo.getCurrentTextColor());
    }

    /** The selected header keeps its word on white and shows the selection as a bar under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSelectedHeadersWordStaysReadable() {
        MyVideoActivity gallery = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // Selecting tab 1 moves the selection to the mp3 header checked below.
        gallery.tabGallery.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View header = gallery.layoutTitleMp3;
        header.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, 300, 60);
        Bitmap drawn = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        // A white background stands in for the screen, so any pixel the header leaves undrawn
        // reads as white.
        drawn.eraseColor(Color.WHITE);
        header.draw(new Canvas(drawn));
        int label = gallery.textTitleMp3.getCurrentTextColor();
        // At x 10, mid-height must show the white background, while the bottom row, y 59 of 60,
        // must carry the label colour as the selection bar.
        assertEquals(Color.WHITE, drawn.getPixel(10, 30));
        assertEquals(label, drawn.getPixel(10, 59));
    }
}
