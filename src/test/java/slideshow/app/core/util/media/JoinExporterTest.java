/*
 * Runs JoinExporter end to end on small generated clips. One test joins a slice of each of two
 * clips with different frame sizes, then checks the length of the video and audio tracks and the
 * brightness on each side of the join. The other cancels right after starting and expects no
 * result message and an empty save folder. Results arrive as Messages on a main-looper Handler,
 * which both tests drain by hand.
 */
package slideshow.app.core.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.LorriLor.VideoSlideshow.model.Video;

import org.jcodec.api.FrameGrab;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import app.util.media.TestClips;

@RunWith(RobolectricTestRunner.class)
public class JoinExporterTest {
    /**
     * Holds the clips and the save folder; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<Message> done = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            // Messages with arg1 equal to 1 are left out, so done holds only the others; each is
            // copied because the looper recycles the original after handleMessage returns.
            if (msg.arg1 != 1) done.add(Message.obtain(msg));
        }
    };

    @Before public void setUp() {
        // Sends the exported file into the temporary folder, so the cancel test can check that the
        // folder is empty.
        AppConfig.saveFolder = new File(tmp.getRoot(), "Saved").getPath();
    }

    @Test public void joinsClipsOfOtherSizes() throws Exception {
        ArrayList<Video> clips = new ArrayList<>(Arrays.asList(
                new Video(TestClips.make(tmp.newFile(), 64, 64, 3, 40, true).getPath(), "a", 3000),
                new Video(TestClips.make(tmp.newFile(), 96, 64, 4, 200, true).getPath(), "b", 4000)));
        // Takes seconds 0 to 2 of the first clip and 1 to 3 of the second, so the joined video
        // should last 2 + 2 = 4 seconds.
        new JoinExporter().export(null, clips, Arrays.asList(new int[]{0, 2}, new int[]{1, 3}), handler);
        // Polls up to 600 times every 50 ms, about 30 seconds, idling the main looper each time so
        // messages the export posts reach the handler.
        for (int i = 0; i < 600 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, done.get(0).arg1);
        assertEquals(4, done.get(0).arg2);
        File out = new File((String) done.get(0).obj);
        // Both tracks must come to 4 s within 0.15 s, two seconds from each clip.
        assertEquals(4.0, TestClips.seconds(out, "vide"), 0.15);
        assertEquals(4.0, TestClips.seconds(out, "soun"), 0.15);
        // A frame at 0.5 s comes from the first clip and one at 3.5 s from the second, so each
        // should match the level that clip was made with, within 12.
        assertEquals(40, luma(out, 0.5), 12);
        assertEquals(200, luma(out, 3.5), 12);
    }

    private static int luma(File file, double second) throws Exception {
        // JCodec stores luma as signed bytes shifted down by 128, so adding 128 gives the top-left
        // pixel's brightness on a 0 to 255 scale.
        return FrameGrab.getFrameAtSec(file, second).getPlaneData(0)[0] + 128;
    }

    @Test public void cancelRemovesThePartialFile() throws Exception {
        ArrayList<Video> clips = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two 4-second clips, 64 and 96 pixels wide.
            clips.add(new Video(TestClips.make(tmp.newFile(), 64 + 32 * i, 64, 4, 90, false).getPath(), "c", 4000));
        }
        JoinExporter exporter = new JoinExporter();
        exporter.export(null, clips, Arrays.asList(new int[]{0, 4}, new int[]{0, 4}), handler);
        // Cancels straight after starting; after a second's wait and a drained looper, neither a
        // result message nor any file in the save folder may be left.
        exporter.cancel();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, done.size());
        assertFalse(new File(AppConfig.saveFolder).list().length > 0);
    }
}
