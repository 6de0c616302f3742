/*
 * convert owns the threading and the output file. encode walks the first audio track and picks the
 * copy path or the decode-and-encode path, and newLame builds the encoder. Both paths poll
 * VideoRenderHelper.isStopped, the shared stop flag. Progress flows from the worker through the
 * Progress callback and is posted to the listener on the main thread. setListener must be called
 * before convert, since the listener is used without a null check.
 */
package app.util.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.codecs.mpeg4.mp4.EsdsBox;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.boxes.NodeBox;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.render.RenderListener;
import slideshow.app.core.util.media.VideoRenderHelper;

/**
 * Writes the audio of [startSec, endSec] of a video as an MP3 (128 kbit/s CBR): the AAC track is
 * decoded with jcodec and encoded with jump3r (LAME); an MP3 track is copied. A video without an
 * AAC or MP3 track fails.
 */
public class Mp3Converter {
    private RenderListener listener;

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the main thread; the work runs on a worker and reports back on the main thread.
     */
    public void convert(Context context, String inputPath, String outputPath, int startSec, int endSec) {
        Handler main = new Handler(Looper.getMainLooper());
        // This fires synchronously, before the worker starts, so the listener hears of the job
        // before any progress arrives.
        listener.onRenderRequested(outputPath);
        VideoRenderHelper.start(new Thread(() -> {
            // try-with-resources closes the stream before the catch block runs, so the file is no
            // longer open when it is deleted.
            try (OutputStream out = new FileOutputStream(outputPath)) {
                encode(inputPath, out, startSec, endSec,
                        progress -> main.post(() -> listener.onRenderProgress(progress)));
                // encode returns normally when stopped. This turns a stop into the failure path,
                // which deletes the partial file.
                if (VideoRenderHelper.isStopped()) {
                    throw new IOException("stopped");
                }
                main.post(() -> listener.onRenderFinished(outputPath));
            } catch (Exception e) {
                new File(outputPath).delete();
                // After a stop the file is still removed, but no callback at all is posted.
                if (!VideoRenderHelper.isStopped()) {
                    main.post(listener::onRenderDialogDismissed);
                }
            }
        }));
    }

    /**
     * The callback encode uses for progress; it is called on the worker thread.
     */
    interface Progress {
        void onProgress(int percent);
    }

    private static void encode(String inputPath, OutputStream out, int startSec, int endSec, Progress progress)
            throws IOException {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(new File(inputPath))) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(channel);
            if (demuxer.getAudioTracks().isEmpty()) {
                throw new IOException("No audio track in " + inputPath);
            }
            // Only the first audio track is converted; any other audio tracks are ignored.
            DemuxerTrack track = demuxer.getAudioTracks().get(0);
            EsdsBox esds = NodeBox.findFirst(((AbstractMP4DemuxerTrack) track).getSampleEntries()[0], EsdsBox.class, "esds");
            // Object type 0x6B sends the track to copyFrames. A missing esds box, or any other
            // type, goes to the AAC decoder. The copy path opens a raw demuxer on the same
            // channel, whose packets are the stored frames unchanged.
            if (esds != null && esds.getObjectType() == 0x6B) {
                copyFrames(MP4Demuxer.createRawMP4Demuxer(channel).getAudioTracks().get(0), out, startSec, endSec, progress);
                return;
            }
            AACDecoder decoder = new AACDecoder(track.getMeta().getCodecPrivate());
            // This 64 KiB buffer is reused for every frame and cleared before each decode.
            ByteBuffer pcm = ByteBuffer.allocate(1 << 16);
            // The encoder is created lazily, because its channel count and sample rate come from
            // the first successfully decoded frame.
            Lame lame = null;
            LameGlobalFlags flags = null;
            byte[] mp3 = new byte[16384];
            int lastPercent = -1;
            Packet packet;
            // The loop ends at the first packet whose time is at or past endSec, so the range is
            // [startSec, endSec). Earlier packets are still read, only to be skipped.
            while ((packet = track.nextFrame()) != null && packet.getPtsD() < endSec) {
                if (VideoRenderHelper.isStopped()) {
                    return;
                }
                if (packet.getPtsD() < startSec) {
                    continue;
                }
                pcm.clear();
                AudioBuffer decoded;
                try {
                    decoded = decoder.decodeFrame(packet.getData(), pcm);
                } catch (Exception e) {
                    continue; // a frame that the decoder rejects is passed over
                }
                AudioFormat format = decoded.getFormat();
                if (lame == null) {
                    lame = newLame();
                    flags = lame.lame_init();
                    // Input with more than two channels is cut down to its first two (see the
                    // sample loop). One channel selects MONO mode.
                    flags.num_channels = Math.min(format.getChannels(), 2);
                    flags.in_samplerate = format.getSampleRate();
                    flags.mode = flags.num_channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
                    // 128 kbit/s at quality 5, with no VBR tag frame and no automatic ID3 tag, so
                    // the output is plain MP3 frames.
                    flags.brate = 128;
                    flags.quality = 5;
                    flags.bWriteVbrTag = false;
                    flags.write_id3tag_automatic = false;
                    lame.lame_init_params(flags);
                }
                ByteBuffer data = decoded.getData();
                // getShort reads in the buffer's byte order, so it must match what the decoder
                // produced.
                data.order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
                int channels = format.getChannels();
                // Counts frames of 16-bit interleaved samples. For example, 4096 bytes of stereo
                // give 4096 / (2 * 2) = 1024 samples per channel.
                int samples = data.remaining() / (2 * channels);
                int[] left = new int[samples];
                int[] right = new int[samples];
                for (int i = 0; i < samples; i++) {
                    // Absolute indexes leave the buffer's position unmoved. Stepping by the full
                    // channel count skips any channels past the second.
                    int base = data.position() + i * 2 * channels;
                    // Shifting moves the 16-bit value into the top half of the int, the full-scale
                    // range lame_encode_buffer_int reads. Mono input copies left into right.
                    left[i] = data.getShort(base) << 16;
                    right[i] = channels > 1 ? data.getShort(base + 2) << 16 : left[i];
                }
                // n is the number of MP3 bytes produced. It can be 0 while the encoder is still
                // buffering input.
                int n = lame.lame_encode_buffer_int(flags, left, right, samples, mp3, 0, mp3.length);
                out.write(mp3, 0, n);
                // Example: startSec 10, endSec 30 and a packet at 15 s give (int) (100 * 5 / 20) =
                // 25. Math.max keeps a zero-length range from dividing by zero.
                int percent = (int) (100 * (packet.getPtsD() - startSec) / Math.max(1, endSec - startSec));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress.onProgress(percent);
                }
            }
            // No frame was decoded in the range, for example when startSec lies past the end of
            // the track; this becomes a failure.
            if (lame == null) {
                throw new IOException("No audio in range " + startSec + "-" + endSec);
            }
            // The flush writes the frames still held inside the encoder. Without it, the end of
            // the audio would be missing.
            out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
            lame.lame_close(flags);
            progress.onProgress(100);
        }
    }

    /**
     * Writes the MP3 frames of [startSec, endSec) as they are: a slideshow's music is MP3 already.
     */
    private static void copyFrames(DemuxerTrack track, OutputStream out, int startSec, int endSec, Progress progress)
            throws IOException {
        Packet packet;
        // A stop ends the copy quietly. convert then sees the flag and takes the failure path.
        while ((packet = track.nextFrame()) != null && packet.getPtsD() < endSec && !VideoRenderHelper.isStopped()) {
            if (packet.getPtsD() >= startSec) {
                // toArray copies the packet's bytes, so the frame is written exactly as it is
                // stored.
                out.write(NIOUtils.toArray(packet.getData()));
            }
        }
        // The copy path's only progress report comes at the end.
        progress.onProgress(100);
    }

    /**
     * jump3r's encoder modules wired to each other, as its LameEncoder does (without javax.sound,
     * which Android lacks).
     */
    private static Lame newLame() {
        Lame lame = new Lame();
        GetAudio getAudio = new GetAudio();
        GainAnalysis gain = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(gain, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3, mpg);
        bitStream.setModules(gain, mpg, version, vbrTag);
        id3.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
        // quantizePVT takes lame.enc.psy from this very Lame instance, so it must be wired to the
        // same object that is returned.
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bitStream, version);
        getAudio.setModules(parse, mpg);
        parse.setModules(version, id3, presets);
        mpg.setModules(intf, common);
        intf.setModules(vbrTag, common);
        return lame;
    }
}
