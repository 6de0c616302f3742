/*
 * Runs ThumbnailLoader.extractFrames on a generated 64x48, two-second clip whose luma is 180, and
 * checks how many frames arrive, their size and their color. Frames come through a callback that
 * may run off the test thread, so they are collected in a CopyOnWriteArrayList and polled.
 */
package app.thumb;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.media.TestClips;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void framesAreSpreadOverTheVideoAtTheStripHeight() throws Exception {
        File clip = TestClips.make(tmp.newFile("c.mp4"), 64, 48, 2, 180, false);
        List<Bitmap> frames = new CopyOnWriteArrayList<>();
        new ThumbnailLoader().extractFrames(clip.getPath(), 24, 500_000L, 4, 0L, 2_000_000L,
                (bitmap, index) -> frames.add(bitmap));
        // The test waits at most 200 x 50 ms, that is 10 seconds, and stops early once four frames
        // are in.
        for (int i = 0; i < 200 && frames.size() < 4; i++) {
            Thread.sleep(50);
        }
        assertEquals(4, frames.size());
        assertEquals(24, frames.get(3).getHeight());
        // The 64x48 clip scaled to a height of 24 keeps its 4:3 shape, so the width is 64 x 24 /
        // 48 = 32.
        assertEquals(32, frames.get(3).getWidth());
        // The centre pixel of a gray frame at level 180 must have a green value of 180, give or
        // take 16.
        assertEquals(180, Color.green(frames.get(3).getPixel(16, 12)), 16);
    }
}
