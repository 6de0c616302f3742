/*
 * Builds small media for tests: three one-color PNG photos wrapped as LocalImage, and a mono 440
 * Hz MP3 tone encoded with LAME.
 */
package app.slideshow.base.utils.video;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.LorriLor.VideoSlideshow.model.LocalImage;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.sound.sampled.AudioFormat;

/** Tiny test media: solid 64x64 photos and a short MP3 tone. */
public class EditorMedia {
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Writes photo0.png to photo2.png into dir, one per COLORS entry in that order, and returns
     * LocalImages holding the absolute paths.
     */
    public static ArrayList<LocalImage> photos(File dir) throws IOException {
        dir.mkdirs();
        ArrayList<LocalImage> list = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLORS[i]);
            File f = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            list.add(new LocalImage(f.getAbsolutePath()));
        }
        return list;
    }

    public static File mp3(File f, float seconds) throws IOException {
        f.getParentFile().mkdirs();
        // The input is 44100 Hz, 16-bit, mono, signed, little-endian PCM, encoded at 64 kbit/s
        // with the lowest quality setting.
        LameEncoder enc = new LameEncoder(new AudioFormat(44100, 16, 1, true, false), 64,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_LOWEST, false);
        // Two bytes per sample, so 1.5 s gives 66150 samples, which is 132300 bytes.
        byte[] pcm = new byte[(int) (44100 * seconds) * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            // A 440 Hz sine with amplitude 8000 stays well inside the 16-bit range of ±32767.
            short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
            // The low byte comes first, to match the little-endian format given to the encoder.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        byte[] buf = new byte[enc.getMP3BufferSize()];
        try (FileOutputStream out = new FileOutputStream(f)) {
            int step = enc.getPCMBufferSize();
            // PCM is fed in chunks of the encoder's buffer size, and the last chunk may be
            // shorter.
            for (int off = 0; off < pcm.length; off += step) {
                out.write(buf, 0, enc.encodeBuffer(pcm, off, Math.min(step, pcm.length - off), buf));
            }
            // encodeFinish flushes the frames the encoder still holds. Without this call, the end
            // of the tone would be cut off.
            out.write(buf, 0, enc.encodeFinish(buf));
        }
        enc.close();
        return f;
    }
}
