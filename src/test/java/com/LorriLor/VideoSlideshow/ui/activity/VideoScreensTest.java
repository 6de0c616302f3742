/*
 * Drives the video screens end to end under Robolectric: picking a device video, trimming it to a
 * video or an MP3, and joining clips, checking each time the intent the screen starts and the
 * media file it wrote. Each test gets a fresh temporary save folder and clip from setUp. It then
 * calls the activity's fields and handlers directly and polls with await, which keeps idling the
 * main looper so work posted back from background threads can finish. started pairs that polling
 * with the shadow's record of launched activities to fetch the next screen's intent.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.LorriLor.VideoSlideshow.model.Video;

import org.jcodec.api.FrameGrab;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.tracks.MP3TrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import app.slideshow.base.utils.video.EditorMedia;
import app.slideshow.base.utils.video.MusicSlicer;
import app.util.media.TestClips;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * A fresh folder for each test; setUp points AppConfig.saveFolder inside it so saved outputs
     * never carry over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The source clip that trim works on; the slideshow test reassigns it so that trim then reads
     * the muxed file.
     */
    private File clip;

    /** One device video, /sdcard/Movies/clip.mp4, 4 s. */
    public static class FakeMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            // The folder name "Movies" that the picker test expects matches this path's parent
            // directory.
            c.addRow(new Object[]{7L, "/sdcard/Movies/clip.mp4", "clip.mp4", 4000, 1L});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before public void setUp() throws Exception {
        // AppConfig.saveFolder is static, so it is set again before every test to that test's own
        // folder.
        AppConfig.saveFolder = tmp.newFolder("Saved").getPath();
        clip = TestClips.make(tmp.newFile("clip.mp4"), 64, 64, 4, 40, true);
    }

    /**
     * Polls up to 600 times with 50 ms sleeps, about 30 s, idling the main looper each round so
     * results posted there get run; on timeout it returns quietly and the caller's next assertion
     * reports the failure.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getNextStartedActivity hands out each recorded intent once, so the lambda stores what it got
     * in a one-element array, the only way a lambda can write to a local, and that same intent is
     * returned.
     */
    private static Intent started(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test public void pickerListsDeviceVideosAndOpensTheTrimmer() throws Exception {
        // Registered before the activity is built, because setup already runs the query.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Granted before the activity starts, so its storage permission check passes without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListVideoActivity a = Robolectric.buildActivity(ListVideoActivity.class,
                new Intent().putExtra("type", "VIDEO")).setup().get();
        // Waits until the single fake row has been grouped into exactly one folder.
        await(() -> a.folders.size() == 1);
        assertEquals("Movies", a.folders.get(0).getName());
        // Opens the first folder and picks its first video; the trimmer must receive the provider
        // row's path unchanged.
        a.onFolderClick(0);
        a.onVideoSelected(0);
        Intent trimmer = started(a);
        assertEquals(VideoTrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip.mp4", ((Video) trimmer.getParcelableExtra("video")).getPath());
    }

    /**
     * Opens the trimmer on the current clip with the given type, narrows the range to seconds 1 to
     * 3, taps save and returns the SaveActivity intent; the two callers show that "VIDEO" yields a
     * video extra and "MP3" a music path.
     */
    private Intent trim(String type) throws Exception {
        VideoTrimmerActivity a = Robolectric.buildActivity(VideoTrimmerActivity.class, new Intent()
                .putExtra("type", type).putExtra("video", new Video(clip.getPath(), "clip", 4000))).setup().get();
        a.timeLineTrimView.setTimeRange(1, 3);
        // A null event is passed, so onViewTouched acts as a plain click here.
        a.onViewTouched(a.layoutSave, null);
        Intent save = started(a);
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        return save;
    }

    @Test public void trimmerSavesTheChosenSeconds() throws Exception {
        Video video = trim("VIDEO").getParcelableExtra("video");
        // Range 1 to 3 gives 3 − 1 = 2 s, hence 2000 ms; "vide" selects the MP4 video track by
        // handler type, within 0.15 s.
        assertEquals(2000, video.getDuration());
        assertEquals(2.0, TestClips.seconds(new File(video.getPath()), "vide"), 0.15);
    }

    @Test public void toMp3SavesTheChosenSecondsAsMp3() throws Exception {
        // The MP3 length in seconds is the track duration divided by its timescale.
        MP3TrackImpl mp3 = new MP3TrackImpl(new FileDataSourceImpl(trim("MP3").getStringExtra("music")));
        assertEquals(2.0, (double) mp3.getDuration() / mp3.getTrackMetaData().getTimescale(), 0.15);
    }

    @Test public void aSlideshowSavedWithMusicOpensInTheVideoTools() throws Exception {
        File music = EditorMedia.mp3(tmp.newFile("m.mp3"), 4f);
        clip = tmp.newFile("show.mp4");
        // The mux writes show.mp4, which clip now points at, so the later trim call extracts from
        // the slideshow rather than the setUp clip.
        MusicSlicer.mux(TestClips.make(tmp.newFile("v.mp4"), 64, 64, 4, 40, false), music, clip);
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, new Intent()
                .putExtra("type", "VIDEO").putExtra("video", new Video(clip.getPath(), "show", 4000))).setup().get();
        // Thumbnails load in the background, so the test waits until the adapter has at least one
        // item.
        await(() -> trimmer.thumbnailAdapter.getItemCount() > 0);
        assertTrue(trimmer.thumbnailAdapter.getItemCount() > 0);

        MP3TrackImpl mp3 = new MP3TrackImpl(new FileDataSourceImpl(trim("MP3").getStringExtra("music")));
        assertEquals(2.0, (double) mp3.getDuration() / mp3.getTrackMetaData().getTimescale(), 0.15);
        List<ByteBuffer> frames = new ArrayList<>();
        new MP3TrackImpl(new FileDataSourceImpl(music)).getSamples().forEach(f -> frames.add(f.asByteBuffer()));
        // ByteBuffer.equals compares the remaining bytes, so this holds only if the first
        // extracted MP3 frame is byte-identical to a frame of the source music, meaning the audio
        // was copied, not re-encoded.
        assertTrue(frames.contains(mp3.getSamples().get(0).asByteBuffer()));

        ArrayList<Video> videos = new ArrayList<>();
        videos.add(new Video(clip.getPath(), "show", 4000));
        // A second clip with a different frame size, joined after the slideshow.
        videos.add(new Video(TestClips.make(tmp.newFile("b.mp4"), 96, 64, 4, 200, true).getPath(), "b", 4000));
        VideoJoinActivity joiner = Robolectric.buildActivity(VideoJoinActivity.class,
                new Intent().putParcelableArrayListExtra("videos", videos)).setup().get();
        joiner.onViewTouched(joiner.saveLayout, null);
        File joined = new File(((Video) started(joiner).getParcelableExtra("video")).getPath());
        // Two 4 s clips join to 8 s of video.
        assertEquals(8.0, TestClips.seconds(joined, "vide"), 0.15);
        assertEquals(-1, TestClips.seconds(joined, "soun"), 0); // MP3 music and AAC: no one audio format

    }

    @Test public void joinNeedsTwoClips() throws Exception {
        ListVideoJoinActivity a = Robolectric.buildActivity(ListVideoJoinActivity.class).setup().get();
        a.addVideo(new Video(clip.getPath(), "clip", 4000));
        a.onViewTouched(a.startJoinButton, null);
        // With a single clip the join is refused and a dialog shows instead of the joiner opening.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The same file is accepted a second time and counts as a second clip.
        a.addVideo(new Video(clip.getPath(), "clip", 4000));
        a.onViewTouched(a.startJoinButton, null);
        assertEquals(2, started(a).getParcelableArrayListExtra("videos").size());
    }

    @Test public void joinerSavesTheRangesInOrder() throws Exception {
        ArrayList<Video> videos = new ArrayList<>();
        videos.add(new Video(clip.getPath(), "a", 4000));
        videos.add(new Video(TestClips.make(tmp.newFile("b.mp4"), 64, 64, 4, 200, true).getPath(), "b", 4000));
        VideoJoinActivity a = Robolectric.buildActivity(VideoJoinActivity.class,
                new Intent().putParcelableArrayListExtra("videos", videos)).setup().get();
        // Ranges are in seconds: 0 to 2 of a and 1 to 3 of b, so 2 + 2 = 4 s and 4000 ms.
        a.trimRanges.set(0, new int[]{0, 2});
        a.trimRanges.set(1, new int[]{1, 3});
        a.onViewTouched(a.saveLayout, null);
        Video joined = started(a).getParcelableExtra("video");
        assertEquals(4000, joined.getDuration());
        File out = new File(joined.getPath());
        assertEquals(4.0, TestClips.seconds(out, "vide"), 0.15);
        // jcodec plane bytes hold levels shifted down by 128, so adding 128 gives 0–255; 0.5 s
        // lies in a's part and 3.5 s in b's part (2 to 4 s), and the levels 40 and 200 (±12)
        // passed to TestClips.make show the parts were joined in list order.
        assertEquals(40, FrameGrab.getFrameAtSec(out, 0.5).getPlaneData(0)[0] + 128, 12);
        assertEquals(200, FrameGrab.getFrameAtSec(out, 3.5).getPlaneData(0)[0] + 128, 12);
    }
}
