/*
 * Tests MusicSlicer.slice on MP3 inputs that EditorMedia.mp3 writes into a temporary folder, then
 * checks the output's whole-second length, its bytes and its loudest sample. Each call passes a
 * source path, two range values (or -1, -1), a target length in seconds, a volume factor and the
 * output file. The peak helper decodes an MP3 frame by frame with jump3r's decoder, so a loud
 * burst at a loop restart would show up as a higher peak.
 */
package app.slideshow.base.utils.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.File;

public class MusicSlicerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sliceIsLoopedToTheVideoLength() throws Exception {
        File music = EditorMedia.mp3(tmp.newFile("m.mp3"), 1f);
        File out = tmp.newFile("out.mp3");
        // A one-second source looped out to 3.5 seconds must report 3 whole seconds through
        // durationSeconds.
        assertTrue(MusicSlicer.slice(music.getPath(), 0, 1, 3.5f, 1f, out));
        assertEquals(3, MusicSlicer.durationSeconds(out.getPath()));
    }

    @Test
    public void lowerVolumeKeepsTheLengthButChangesTheFrames() throws Exception {
        File music = EditorMedia.mp3(tmp.newFile("m.mp3"), 1f);
        File full = tmp.newFile("full.mp3"), half = tmp.newFile("half.mp3");
        MusicSlicer.slice(music.getPath(), -1, -1, 1f, 1f, full);
        MusicSlicer.slice(music.getPath(), -1, -1, 1f, 0.5f, half);
        // Equal file sizes show that the volume keeps the frame count. Differing bytes show that
        // the 0.5 factor reached the samples.
        assertEquals(full.length(), half.length());
        assertTrue(!java.util.Arrays.equals(java.nio.file.Files.readAllBytes(full.toPath()), java.nio.file.Files.readAllBytes(half.toPath())));
    }

    @Test
    public void restartsOfALoopedRangeMakeNoBurst() throws Exception {
        File music = EditorMedia.mp3(tmp.newFile("m.mp3"), 6f);
        File out = tmp.newFile("out.mp3");
        // Range 2 to 5 of a six-second source is stretched to 9 seconds, so it restarts more than
        // once. The result's peak may exceed the source's peak by no more than 10%.
        MusicSlicer.slice(music.getPath(), 2, 5, 9f, 1f, out);
        assertTrue(peak(out) < 1.1 * peak(music));
    }

    /** The largest sample that jump3r's decoder (LAME's mpglib, bit reservoir and all) gives for an MP3 file. */
    private static int peak(File mp3) throws Exception {
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        // The decoder modules must be linked to each other before hip_decode_init, or the decoder
        // has no header parser to call.
        mpg.setModules(intf, common);
        intf.setModules(new VBRTag(), common);
        MPGLib.mpstr_tag decoder = mpg.hip_decode_init();
        // Both buffers are reused for every decode call, and each call fills the first n entries
        // of each.
        short[] left = new short[4608], right = new short[4608];
        int peak = 0;
        for (Sample frame : new MP3TrackImpl(new FileDataSourceImpl(mp3)).getSamples()) {
            byte[] data = new byte[(int) frame.getSize()];
            frame.asByteBuffer().get(data);
            // The first call feeds the whole frame. Later calls feed no bytes, to drain samples
            // the decoder still holds because of the bit reservoir, and the loop stops once a call
            // returns 0 or less.
            for (int n = mpg.hip_decode1_headers(decoder, data, data.length, left, right, new MP3Data()); n > 0;
                 n = mpg.hip_decode1_headers(decoder, data, 0, left, right, new MP3Data())) {
                // Only the left channel is scanned.
                for (int i = 0; i < n; i++) peak = Math.max(peak, Math.abs(left[i]));
            }
        }
        return peak;
    }
}
