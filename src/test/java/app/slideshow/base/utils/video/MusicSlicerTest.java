package app.slideshow.base.utils.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class MusicSlicerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sliceIsLoopedToTheVideoLength() throws Exception {
        File music = EditorMedia.mp3(tmp.newFile("m.mp3"), 1f);
        File out = tmp.newFile("out.mp3");
        assertTrue(MusicSlicer.slice(music.getPath(), 0, 1, 3.5f, 1f, out));
        assertEquals(3, MusicSlicer.durationSeconds(out.getPath()));
    }

    @Test
    public void lowerVolumeKeepsTheLengthButChangesTheFrames() throws Exception {
        File music = EditorMedia.mp3(tmp.newFile("m.mp3"), 1f);
        File full = tmp.newFile("full.mp3"), half = tmp.newFile("half.mp3");
        MusicSlicer.slice(music.getPath(), -1, -1, 1f, 1f, full);
        MusicSlicer.slice(music.getPath(), -1, -1, 1f, 0.5f, half);
        assertEquals(full.length(), half.length());
        assertTrue(!java.util.Arrays.equals(java.nio.file.Files.readAllBytes(full.toPath()), java.nio.file.Files.readAllBytes(half.toPath())));
    }
}
