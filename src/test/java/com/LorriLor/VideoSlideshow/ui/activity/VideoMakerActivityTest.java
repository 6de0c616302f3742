/*
 * Runs the slideshow editor end to end under Robolectric with native graphics, so drawn pixels and
 * rendered MP4 files are real. setUp writes a two-second MP3 to the default music path, launches
 * the editor with the generated photos and sets a duration of 1, which gives 90 frames. preview()
 * seeks the preview view and draws it into a bitmap, and centre() reads its middle pixel. The
 * render tests start a save, join the editor's render thread and parse the output with mp4parser.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.google.gson.Gson;
import androidx.recyclerview.widget.RecyclerView;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.SampleToChunkBox;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.MP3TrackImpl;
import org.mp4parser.tools.Path;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.data.file.FileUtil;
import app.video.editor.database.DatabaseHelper;
import app.slideshow.editor.util.ResourceHelper;
import app.slideshow.base.utils.video.EditorMedia;
import app.slideshow.base.utils.video.VideoMaker;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMakerActivityTest {
    private VideoMakerActivity editor;

    @Before
    public void setUp() throws Exception {
        // The generated MP3 sits at the default music path, and the shadow player is told it lasts
        // 2000 ms.
        File music = EditorMedia.mp3(new File(AppConfig.DEFAULT_MUSIC_DIR + AppConfig.DEFAULT_AUDIO_NAME + ".mp3"), 2f);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("BUNDLE_LIST_CHOSEN_PHOTO", EditorMedia.photos(RuntimeEnvironment.getApplication().getCacheDir()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMakerActivity.class).putExtras(extras);
        editor = Robolectric.buildActivity(VideoMakerActivity.class, intent).setup().get();
        idle();
        // Later frame numbers assume the 30 frames per photo that this duration gives.
        editor.onDurationChanged(1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap preview(int frame) {
        editor.customPreview.seekPreview(frame);
        Bitmap b = Bitmap.createBitmap(editor.customPreview.getWidth(), editor.customPreview.getHeight(), Bitmap.Config.ARGB_8888);
        editor.customPreview.draw(new Canvas(b));
        return b;
    }

    private int centre(int frame) {
        Bitmap b = preview(frame);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void opensOnTheFirstPhotoAndPlaysThroughATransition() {
        assertEquals(90, editor.videoMaker.getTotalFrames());
        assertEquals(Color.RED, centre(0));
        // About ten 33 ms ticks of looper time must move playback past frame 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33 * 10));
        assertTrue(editor.currentFrame > 3);
        // Frame 22 lies in the transition near the end of the first 30-frame photo, so it must
        // differ from both the pure first photo and frame 30, where the second photo starts.
        Bitmap mid = preview(22);
        assertFalse(mid.sameAs(preview(0)));
        assertFalse(mid.sameAs(preview(30)));
        assertEquals(Color.GREEN, centre(30));
    }

    @Test
    public void aDownloadedThemeChangesTheFrames() throws Exception {
        Bitmap plain = preview(10);
        // A theme zip from the test assets is unpacked into the theme folder, and its song gets a
        // 2000 ms length for the shadow player.
        FileUtil.unzip("stubs/content/themes/Love.zip", AppConfig.THEME_DIR);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.THEME_DIR + "/Love/Audio/love_song.mp3"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The theme record is stored in the database from JSON so that loadLocalThemes lists it;
        // it is expected to be the last item.
        DatabaseHelper.getInstance().insertOrUpdate(new Gson().fromJson(
                "{id:2,name:'Love',url:'Love.zip',volume:80,music:{audioName:'love_song',duration:2}}", ThemeOnline.class));
        editor.customCategory.loadLocalThemes();
        idle();
        List<ThemeOnline> listed = editor.customCategory.themeItems;
        // Clicks the last theme, then waits up to 10 seconds on the AsyncTask result so the theme
        // is applied before the frame is checked.
        editor.customCategory.onThemeClick(listed.get(listed.size() - 1), listed.size() - 1);
        ((AsyncTask<?, ?, ?>) editor.themeTask).get(10, TimeUnit.SECONDS);
        idle();
        assertFalse(preview(10).sameAs(plain));

        RecyclerView themes = editor.customCategory.themeRecycler;
        themes.setVisibility(View.VISIBLE);
        // Raw numbers passed as measure specs have no mode bits and so mean unspecified; the
        // explicit layout then creates the row holders.
        themes.measure(1080, 300);
        themes.layout(0, 0, 1080, 300);
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview(10).sameAs(plain));
    }

    @Test
    public void aDecorIsRenderedOnlyWithinItsTimeRange() {
        Bitmap white = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Decor sticker = new Decor(white);
        sticker.setStartTime(1);
        sticker.setEndTime(2);
        editor.videoMaker.addDecors(Collections.singletonList(sticker));
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Frames 10, 40 and 70 fall in the 30-frame spans of times 0, 1 and 2. Only frame 40 lies
        // in the sticker's 1-to-2 range and shows white, and the other two show the red and blue
        // photos.
        int[] expected = {Color.RED, Color.WHITE, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            editor.videoMaker.drawFrame(new Canvas(frame), new VideoMaker.LayerCache(), 30 * i + 10, 64, true, 1f);
            assertEquals(expected[i], frame.getPixel(32, 32));
        }
    }

    @Test
    public void transitionAndDurationChangeTheFramesAndLength() {
        editor.onTransitionSelected(ResourceHelper.TransitionType.FADE);
        idle();
        int mid = centre(22);
        // With a fade, frame 22 blends the red and green photos, so both channels must exceed 60
        // at the centre.
        assertTrue(Color.red(mid) > 60 && Color.green(mid) > 60);
        editor.onDurationChanged(2);
        idle();
        // Duration 2 gives 60 frames per photo: 3 × 60 = 180, and frame 40 is still on the red
        // first photo.
        assertEquals(180, editor.videoMaker.getTotalFrames());
        assertEquals(Color.RED, centre(40));
    }

    @Test
    public void subEditorsOpenAndTheirResultsReplay() {
        editor.onFilterSelected();
        assertEquals(EditFilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.onSubtitleSelected();
        assertEquals(TextActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.onStickerSelected();
        assertEquals(EditStickerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.onPickAudio();
        assertEquals(MusicActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.isDirty = false;
        // Request 112 with result 113 and no data must mark the project changed and resume
        // playback.
        editor.onActivityResult(112, 113, null);
        assertTrue(editor.isDirty);
        assertTrue(editor.isPlaying);
    }

    @Test
    public void saveRendersAnMp4WithTheMusicAndOpensTheSaveScreen() throws Exception {
        editor.findViewById(R.id.tvOK).performClick();
        assertEquals(View.VISIBLE, editor.layoutSaveVideo.getVisibility());
        editor.onViewTouched(editor.findViewById(R.id.btn_save_480), null);
        idle();
        // Waits up to two minutes for the render thread, then idles so its completion posts run
        // and start the save screen.
        editor.renderThread.join(120000);
        idle();
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        Video video = save.getParcelableExtra("video");
        Movie movie = MovieCreator.build(video.getPath());
        Track picture = movie.getTracks().get(0);
        // The picture track must have one sample per frame, 90, and be 480 wide for the 480 save.
        assertEquals(90, picture.getSamples().size());
        assertEquals(480, (int) picture.getTrackMetaData().getWidth());
        assertEquals(2, movie.getTracks().size());
        assertEquals("soun", movie.getTracks().get(1).getHandler());
        // What a standard player reads: an MP3 decoder config, and every audio chunk tied to that entry.
        IsoFile iso = new IsoFile(video.getPath());
        // Index 1 picks the second trak, which the handler check above showed to be the sound
        // track.
        ESDescriptorBox esds = Path.getPath(iso, "moov/trak[1]/mdia/minf/stbl/stsd/mp4a/esds");
        assertEquals(0x6B, esds.getEsDescriptor().getDecoderConfigDescriptor().getObjectTypeIndication());
        SampleToChunkBox stsc = Path.getPath(iso, "moov/trak[1]/mdia/minf/stbl/stsc");
        for (SampleToChunkBox.Entry e : stsc.getEntries()) assertEquals(1, e.getSampleDescriptionIndex());
        assertEquals(480, editor.lastSaveType);
    }

    @Test
    public void aPickedMusicRangeIsTheRenderedAudio() throws Exception {
        File song = EditorMedia.mp3(new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3"), 5f);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A music-picker result for a five-second song with the range 2 to 4, in the form
        // MusicActivity returns with code 103.
        editor.onActivityResult(102, 103, new Intent().putExtra("name", "song").putExtra("path", song.getAbsolutePath())
                .putExtra("start", 2).putExtra("end", 4).putExtra("duration", 5));
        idle();
        // Volume 1 is set so the sample bytes can be compared with the source.
        VideoMaker.volume = 1f;
        editor.onViewTouched(editor.findViewById(R.id.btn_save_480), null);
        idle();
        editor.renderThread.join(120000);
        idle();
        Video video = shadowOf(editor).getNextStartedActivity().getParcelableExtra("video");
        Track audio = MovieCreator.build(video.getPath()).getTracks().get(1);
        // One MP3 frame holds 1152 samples, about 0.0261 s at 44100 Hz; it serves as the tolerance
        // and as the index unit below.
        double frameSec = 1152 / 44100.0;
        // The audio track must last the video's 3 seconds, within one frame.
        assertEquals(3.0, audio.getDuration() / (double) audio.getTrackMetaData().getTimescale(), frameSec);
        Track source = new MP3TrackImpl(new FileDataSourceImpl(song));
        // The range's first frames, whose main data lies before it, are muted; the rest are the song's.
        assertEquals(source.getSamples().get((int) (2 / frameSec) + 5).asByteBuffer(), audio.getSamples().get(5).asByteBuffer());
    }

    @Test
    public void cancelStopsTheRenderAndLeavesNoFile() throws Exception {
        editor.onViewTouched(editor.findViewById(R.id.btn_save_1080), null);
        idle();
        assertEquals(1080, editor.videoMaker.getQuality());
        // Polls while idling the main looper so progress posts arrive, until some progress is
        // reported or the thread ends.
        while (editor.lastProgress < 1 && editor.renderThread.isAlive()) {
            Thread.sleep(20);
            idle();
        }
        editor.onViewTouched(editor.findViewById(R.id.ln_cancel_render), null);
        editor.renderThread.join(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File[] saved = new File(AppConfig.saveFolder).listFiles();
        // After cancel, the save folder must be missing or empty, and the render layout must still
        // exist.
        assertTrue(saved == null || saved.length == 0);
        assertNotNull(editor.layoutRender);
    }
}
