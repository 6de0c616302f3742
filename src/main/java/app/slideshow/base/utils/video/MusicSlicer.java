package app.slideshow.base.utils.video;

import org.mp4parser.Container;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderSpecificInfo;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ObjectDescriptorFactory;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The music of a rendered slideshow: the MP3 frames of the chosen slice, repeated up to the video
 * length, with the volume applied through each frame's global gain (1.5 dB steps, no re-encode),
 * muxed next to the H.264 track.
 */
public class MusicSlicer {

    private static final int[] BITRATE_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATE_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] RATE_V1 = {44100, 48000, 32000};

    /**
     * Writes to mp3Out the frames of audioPath from startSec to endSec (the whole file when the
     * range is not set), looped and cut to videoSeconds, at volume 0..1. False when the file holds
     * no MPEG layer III frames.
     */
    public static boolean slice(String audioPath, int startSec, int endSec, float videoSeconds, float volume, File mp3Out) throws IOException {
        byte[] data = read(audioPath);
        List<int[]> frames = new ArrayList<>(); // {offset, length}
        double frameSec = scan(data, frames);
        if (frames.isEmpty()) return false;
        int first = 0, last = frames.size();
        if (startSec >= 0 && endSec > startSec) {
            first = Math.min((int) (startSec / frameSec), frames.size() - 1);
            last = Math.max(first + 1, Math.min((int) (endSec / frameSec), frames.size()));
        }
        int needed = (int) Math.ceil(videoSeconds / frameSec);
        int steps = volume <= 0 ? Integer.MIN_VALUE : (int) Math.round(4 * Math.log(Math.min(volume, 1f)) / Math.log(2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int reservoir = 0;
        for (int i = 0; i < needed; i++) {
            int inLoop = i % (last - first);
            int[] f = frames.get(first + inLoop);
            byte[] frame = new byte[f[1]];
            System.arraycopy(data, f[0], frame, 0, f[1]);
            if (inLoop == 0) reservoir = 0;
            // A frame whose main data begins before the loop's first frame would decode the bytes of the
            // loop's last frames (a burst at each restart): it is muted.
            int[] mainData = mainData(frame);
            int frameSteps = mainData[0] > reservoir ? Integer.MIN_VALUE : steps;
            reservoir += mainData[1];
            if (frameSteps != 0) applyGain(frame, frameSteps);
            out.write(frame);
        }
        try (FileOutputStream fos = new FileOutputStream(mp3Out)) {
            out.writeTo(fos);
        }
        return true;
    }

    /**
     * Writes to out the video track of videoMp4 together with the MP3 track of mp3.
     */
    public static void mux(File videoMp4, File mp3, File out) throws IOException {
        Movie video = MovieCreator.build(videoMp4.getAbsolutePath());
        Movie movie = new Movie();
        for (Track t : video.getTracks()) movie.addTrack(t);
        MP3TrackImpl music = new MP3TrackImpl(new FileDataSourceImpl(mp3));
        // MP3TrackImpl reads its frames before it makes their sample entry and leaves the esds data at its
        // end: tie each frame to the entry and rewind the data, or players find no decoder config. The
        // app's own reader (jcodec) also wants a DecoderSpecificInfo, which MP3 does not define and players
        // skip for it; mp4parser cannot write an empty one, so it holds one byte.
        SampleEntry entry = music.getSampleEntries().get(0);
        ESDescriptorBox esds = entry.getBoxes(ESDescriptorBox.class).get(0);
        DecoderSpecificInfo info = new DecoderSpecificInfo();
        info.setData(new byte[1]);
        ESDescriptor descriptor = (ESDescriptor) ObjectDescriptorFactory.createFrom(-1, (ByteBuffer) esds.getData().rewind());
        descriptor.getDecoderConfigDescriptor().setDecoderSpecificInfo(info);
        esds.setEsDescriptor(descriptor);
        esds.getData().rewind();
        music.getSamples().replaceAll(sample -> new SampleImpl(sample.asByteBuffer(), entry));
        movie.addTrack(music);
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            container.writeContainer(fos.getChannel());
        }
        for (Track t : movie.getTracks()) t.close();
    }

    /**
     * Length in whole seconds of an MP3 file; 0 when it cannot be read.
     */
    public static int durationSeconds(String audioPath) {
        try {
            List<int[]> frames = new ArrayList<>();
            double frameSec = scan(read(audioPath), frames);
            return (int) (frames.size() * frameSec);
        } catch (IOException e) {
            return 0;
        }
    }

    private static byte[] read(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        return data;
    }

    /**
     * Fills frames with {offset, length} of every layer III frame; returns seconds per frame.
     */
    private static double scan(byte[] data, List<int[]> frames) {
        double frameSec = 0;
        int pos = skipId3(data);
        while (pos + 4 <= data.length) {
            int[] info = parseHeader(data, pos);
            if (info == null) {
                pos++;
                continue;
            }
            if (pos + info[0] > data.length) break;
            frames.add(new int[]{pos, info[0]});
            frameSec = info[1] / (double) info[2];
            pos += info[0];
        }
        return frameSec;
    }

    private static int skipId3(byte[] d) {
        if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            int size = ((d[6] & 0x7f) << 21) | ((d[7] & 0x7f) << 14) | ((d[8] & 0x7f) << 7) | (d[9] & 0x7f);
            return 10 + size + ((d[5] & 0x10) != 0 ? 10 : 0);
        }
        return 0;
    }

    /**
     * {frame length, samples per frame, sample rate} of a layer III frame at pos, or null.
     */
    private static int[] parseHeader(byte[] d, int pos) {
        int h = ((d[pos] & 0xff) << 24) | ((d[pos + 1] & 0xff) << 16) | ((d[pos + 2] & 0xff) << 8) | (d[pos + 3] & 0xff);
        if ((h >>> 21) != 0x7ff) return null;
        int version = (h >> 19) & 3; // 3 = MPEG1, 2 = MPEG2, 0 = MPEG2.5
        int layer = (h >> 17) & 3;
        int brIndex = (h >> 12) & 15;
        int srIndex = (h >> 10) & 3;
        if (version == 1 || layer != 1 || brIndex == 0 || brIndex == 15 || srIndex == 3) return null;
        int padding = (h >> 9) & 1;
        boolean v1 = version == 3;
        int bitrate = (v1 ? BITRATE_V1 : BITRATE_V2)[brIndex] * 1000;
        int rate = RATE_V1[srIndex] >> (v1 ? 0 : version == 2 ? 1 : 2);
        int length = (v1 ? 144 : 72) * bitrate / rate + padding;
        return new int[]{length, v1 ? 1152 : 576, rate};
    }

    /**
     * Moves every granule's global_gain by steps (a quarter power of two each); MIN_VALUE mutes.
     * CRC-protected frames are left as they are.
     */
    private static void applyGain(byte[] f, int steps) {
        if ((f[1] & 1) == 0) return;
        boolean v1 = ((f[1] >> 3) & 3) == 3;
        boolean mono = ((f[3] >> 6) & 3) == 3;
        int channels = mono ? 1 : 2;
        int bit = 4 * 8;
        int granules;
        int block;
        if (v1) {
            bit += 9 + (mono ? 5 : 3) + 4 * channels;
            granules = 2;
            block = 59;
        } else {
            bit += 8 + (mono ? 1 : 2);
            granules = 1;
            block = 63;
        }
        for (int g = 0; g < granules * channels; g++) {
            int at = bit + g * block + 21;
            int gain = readBits(f, at, 8);
            gain = steps == Integer.MIN_VALUE ? 0 : Math.max(0, Math.min(255, gain + steps));
            writeBits(f, at, 8, gain);
        }
    }

    /**
     * {main_data_begin, bytes of main data in the frame} of a layer III frame.
     */
    private static int[] mainData(byte[] f) {
        boolean v1 = ((f[1] >> 3) & 3) == 3;
        boolean mono = ((f[3] >> 6) & 3) == 3;
        int at = (f[1] & 1) == 0 ? 6 : 4;
        int sideInfo = v1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        return new int[]{readBits(f, 8 * at, v1 ? 9 : 8), f.length - at - sideInfo};
    }

    private static int readBits(byte[] b, int at, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            int p = at + i;
            v = (v << 1) | ((b[p >> 3] >> (7 - (p & 7))) & 1);
        }
        return v;
    }

    private static void writeBits(byte[] b, int at, int n, int v) {
        for (int i = 0; i < n; i++) {
            int p = at + i;
            int bitVal = (v >> (n - 1 - i)) & 1;
            if (bitVal == 1) b[p >> 3] |= (byte) (1 << (7 - (p & 7)));
            else b[p >> 3] &= (byte) ~(1 << (7 - (p & 7)));
        }
    }
}
