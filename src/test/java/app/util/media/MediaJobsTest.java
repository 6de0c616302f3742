/*
 * Runs Mp3Converter on a generated silent-video clip and on a bundled AAC clip, and records
 * RenderListener callbacks as words in events. The awaitEnd helper sleeps and idles the main
 * looper until two events are in: the request and then the outcome. The tests read the second
 * event as the result and then check the output file.
 */
package app.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.tracks.MP3TrackImpl;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.render.RenderListener;

/** The trim and to-MP3 jobs themselves are tested through VideoTrimmerActivity (VideoScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Callbacks are appended in the order they arrive, and the tests read index 1 as the outcome.
     */
    private final List<String> events = new ArrayList<>();

    private final RenderListener listener = new RenderListener() {
        @Override public void onRenderRequested(String p) { events.add("requested"); }
        @Override public void onRenderProgress(int progress) { }
        @Override public void onRenderUpdate(String p) { }
        @Override public void onRenderFinished(String p) { events.add("finished"); }
        // The failure path ends in this callback, so it is recorded as "failed".
        @Override public void onRenderDialogDismissed() { events.add("failed"); }
    };

    private void awaitEnd() throws Exception {
        // The helper waits at most 600 x 50 ms, that is 30 seconds. Idling the main looper
        // delivers callbacks posted to it, which would otherwise never run under Robolectric.
        for (int i = 0; i < 600 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoWithoutAudioFailsToMp3() throws Exception {
        // The last argument, false, makes a clip with no audio track, so there is nothing to
        // convert.
        File in = TestClips.make(tmp.newFile("in.mp4"), 64, 64, 2, 100, false);
        File out = new File(tmp.getRoot(), "a.mp3");
        Mp3Converter converter = new Mp3Converter();
        converter.setListener(listener);
        converter.convert(null, in.getPath(), out.getPath(), 0, 2);
        awaitEnd();
        assertEquals("failed", events.get(1));
        // A failed conversion must leave no output file behind.
        assertTrue(!out.exists());
    }

    @Test
    public void aFrameTheDecoderRejectsIsPassedOverToMp3() throws Exception {
        // ffmpeg's AAC of a loud chirp, stereo 48 kHz, whose last frame jcodec's decoder rejects
        File out = new File(tmp.getRoot(), "a.mp3");
        Mp3Converter converter = new Mp3Converter();
        converter.setListener(listener);
        converter.convert(null, "src/test/resources/app/util/media/stereo48k.mp4", out.getPath(), 0, 1);
        awaitEnd();
        assertEquals("finished", events.get(1));
        MP3TrackImpl mp3 = new MP3TrackImpl(new FileDataSourceImpl(out));
        // The length in seconds is the duration divided by the timescale, and it must be 0.8
        // within 0.1.
        assertEquals(0.8, (double) mp3.getDuration() / mp3.getTrackMetaData().getTimescale(), 0.1);
    }
}
