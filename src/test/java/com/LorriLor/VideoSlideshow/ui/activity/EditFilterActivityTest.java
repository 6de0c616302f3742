/*
 * Drives the filter editor under Robolectric with native graphics, on a slideshow built from
 * generated photos and a generated track. setUp fills one VideoMaker and opens the activity on the
 * same photo list. Tests can then read both the activity's preview view and the frames the maker
 * renders itself. Each test first applies the gray effect to the second photo through the filter
 * list. It then checks the drawn pixels, the result code of a save, or that leaving with back
 * undoes the effect.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.App;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.slideshow.base.utils.video.EditorMedia;
import app.slideshow.base.utils.video.VideoMaker;
import app.slideshow.base.utils.video.effect.EffectType;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFilterActivityTest {
    private EditFilterActivity filters;
    private VideoMaker maker;

    @Before
    public void setUp() throws Exception {
        // The cache directory holds the generated mp3 and photos, so every run writes its inputs
        // where the test application can read them.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File music = EditorMedia.mp3(new File(dir, "m.mp3"), 1f);
        // Registers a 1000 ms duration for the track's path with the shadow media player, so a
        // player in the activity can prepare that path without decoding it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        maker = VideoMaker.create();
        maker.attachContext(RuntimeEnvironment.getApplication());
        // slideDuration is static, so this value stays set for anything else that runs later in
        // the same process.
        VideoMaker.slideDuration = 1;
        maker.setImages(EditorMedia.photos(dir));
        maker.setAudioPath(music.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFilterActivity.class)
                .putParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO", EditorMedia.photos(dir));
        // setup() takes the activity through create, start and resume; the 250 ms of main-looper
        // time then runs the work those steps posted.
        filters = Robolectric.buildActivity(EditFilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Selects index 1, the second photo, then lays the filter list out at 2000x300 so its rows
     * have view holders; without the layout findViewHolderForAdapterPosition returns null. The row
     * clicked is the GRAY ordinal, so the list is read as following EffectType's order.
     */
    private void pickGrayForPhoto2() {
        filters.onItemSelected(1);
        RecyclerView list = filters.filterView.findViewById(R.id.recyclerFilter);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 300);
        list.findViewHolderForAdapterPosition(EffectType.GRAY.ordinal()).itemView.performClick();
    }

    /**
     * Renders one frame of the maker into a 64x64 bitmap and returns its centre pixel, so a test
     * can compare colours of chosen frames.
     */
    private int composed(int frame) {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        maker.drawFrame(new Canvas(b), new VideoMaker.LayerCache(), frame, 64, true, 1f);
        return b.getPixel(32, 32);
    }

    @Test
    public void aFilterChangesOnlyThatPhotosPixels() {
        pickGrayForPhoto2();
        assertEquals(EffectType.GRAY, maker.getEffect(1));
        // Selecting a photo is expected to move the maker to frame 45.
        assertEquals(45, maker.getFrame());
        Bitmap shown = Bitmap.createBitmap(filters.mCustomPreviewView.getWidth(), filters.mCustomPreviewView.getHeight(), Bitmap.Config.ARGB_8888);
        filters.mCustomPreviewView.draw(new Canvas(shown));
        int p = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // A gray pixel has equal red, green and blue, so this checks the preview's centre shows
        // the filtered photo.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        int rendered = composed(45);
        // Frame 45 is no longer pure green and has equal red and green, while frame 0 still
        // renders pure red, so only the second photo's frames changed.
        assertNotEquals(Color.GREEN, rendered);
        assertEquals(Color.red(rendered), Color.green(rendered));
        assertEquals(Color.RED, composed(0));
    }

    @Test
    public void saveReturns113() {
        pickGrayForPhoto2();
        // Calls the touch handler directly with a null event rather than dispatching a real touch.
        filters.onViewTouched(filters.findViewById(R.id.ln_filter_save), null);
        // Runs the work posted by the save before the result code is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A save after a filter pick must finish the activity with result code 113.
        assertEquals(113, shadowOf(filters).getResultCode());
        assertTrue(filters.isFinishing());
    }

    @Test
    public void backWithoutSavingRestoresTheEffects() {
        pickGrayForPhoto2();
        filters.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back without saving must put the second photo's effect back to NONE.
        assertEquals(EffectType.NONE, maker.getEffect(1));
        assertTrue(filters.isFinishing());
    }
}
