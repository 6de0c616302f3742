/*
 * Writes small MP4 test files with jcodec and reads their track lengths back with mp4parser. The
 * make method encodes seconds x 10 H.264 frames that share one luma value, optionally adds a
 * silent mono AAC track in ADTS frames, and finishes the muxer before the channel closes. The
 * seconds method returns a track's length for a given handler type.
 */
package app.util.media;

import org.jcodec.codecs.aac.ADTSParser;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** Tiny test clips: H.264 at 10 fps (a key frame each second), luma = level (gray), silent mono AAC. */
public class TestClips {
    /**
     * Raw AAC payload written after every 7-byte ADTS header. Every audio frame reuses the same
     * bytes.
     */
    private static final byte[] AAC_SILENCE = {0x01, 0x40, 0x20, 0x07};

    public static File make(File file, int w, int h, int seconds, int level, boolean audio) throws Exception {
        try (SeekableByteChannel ch = NIOUtils.writableChannel(file)) {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(ch);
            H264Encoder encoder = H264Encoder.createH264Encoder();
            // At 10 frames per second, a key interval of 10 puts one key frame at the start of
            // each second.
            encoder.setKeyInterval(10);
            MuxerTrack video = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(new Size(w, h), ColorSpace.YUV420J));
            // Output buffer for the encoder, cleared before each frame so every frame is encoded
            // from position 0.
            ByteBuffer buf = ByteBuffer.allocate(w * h * 3);
            for (int i = 0; i < seconds * 10; i++) {
                Picture picture = Picture.create(w, h, ColorSpace.YUV420J);
                // Plane 0 is luma, which jcodec holds as signed bytes offset by 128, so a level of
                // 180 is stored as 52.
                Arrays.fill(picture.getPlaneData(0), (byte) (level - 128));
                buf.clear();
                VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, buf);
                // Presentation time i with timescale 10 and duration 1 places frame i at i/10
                // seconds.
                video.addFrame(Packet.createPacket(frame.getData(), i, 10, 1, i,
                        frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            }
            if (audio) {
                MuxerTrack aac = muxer.addAudioTrack(Codec.AAC, AudioCodecMeta.fromAudioFormat(AudioFormat.MONO_44K_S16_LE));
                // Each AAC frame holds 1024 samples at 44100 Hz. For 2 seconds, 88200 / 1024 = 86
                // in integer division, plus 1 gives 87 frames, about 2.02 seconds, which covers
                // the whole video.
                for (int i = 0; i < seconds * 44100 / 1024 + 1; i++) {
                    ByteBuffer frame = ByteBuffer.allocate(7 + AAC_SILENCE.length);
                    // The header carries the full frame length: 7 header bytes plus the payload.
                    ADTSParser.write(new ADTSParser.Header(2, 1, 1, 1, 4, frame.capacity()), frame);
                    // The payload is placed right after the 7-byte header, whatever position
                    // ADTSParser.write leaves behind.
                    frame.position(7);
                    frame.put(AAC_SILENCE).flip();
                    aac.addFrame(Packet.createPacket(frame, i * 1024L, 44100, 1024, i, Packet.FrameType.KEY, null));
                }
            }
            // The muxer writes the track index here. Without this call the file would hold frames
            // that readers cannot locate.
            muxer.finish();
        }
        return file;
    }

    /** Seconds of the first track of the given handler ("vide", "soun") in an MP4. */
    public static double seconds(File file, String handler) throws Exception {
        for (Track t : MovieCreator.build(file.getPath()).getTracks()) {
            // The first track whose handler matches wins, and any later tracks of the same kind
            // are ignored.
            if (t.getHandler().equals(handler)) {
                return (double) t.getDuration() / t.getTrackMetaData().getTimescale();
            }
        }
        // -1 signals that the file has no track with that handler.
        return -1;
    }
}
