/*
 * Joins clips on a background thread. export copies the paths and trim ranges and starts the
 * worker; join trims each clip, sorts its tracks into video and audio, and writes one movie. When
 * the video tracks differ, reencode decodes every range with jcodec, scale fits each frame to the
 * first clip's size, and a temporary H.264 file supplies the video track. The cancelled flag and
 * outputPath are shared between the caller and the worker. cancel sets the flag, interrupts the
 * worker and deletes the output, and the worker then sends neither a done nor an error message.
 */
package slideshow.app.core.util.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.LorriLor.VideoSlideshow.model.Video;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.codecs.h264.H264Encoder;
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
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.LanczosResampler;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.util.media.FileNameHelper;
import app.util.media.VideoCutter;

/**
 * Joins the ranges of several clips into one MP4 in saveFolder/Joiner_<time>.mp4. Video of one size
 * and format is appended as it is; otherwise it is re-encoded (H.264, the first clip's size). The
 * audio is kept when every clip has audio of one format and codec.
 * Messages to the handler: arg1 1 = progress (arg2 percent, obj clip name), 3 = done (obj path,
 * arg2 seconds), 4 = error.
 */
public class JoinExporter {
    /**
     * Holds the thread of the latest export. A second export replaces this reference without
     * stopping the first thread.
     */
    private Thread worker;
    /**
     * Written by cancel on the caller's thread and read by the worker between frames; volatile
     * makes the new value visible there.
     */
    private volatile boolean cancelled;
    private volatile String outputPath;
    /**
     * Shared by all clips of one re-encode, so a progress message goes out only when the
     * whole-join percent changes.
     */
    private int lastPercent;

    public void export(Context context, ArrayList<Video> videos, List<int[]> trimRanges, Handler handler) {
        new File(AppConfig.saveFolder).mkdirs();
        String output = AppConfig.saveFolder + File.separator + "Joiner_"
                + FileNameHelper.formatTimestamp(System.currentTimeMillis()) + ".mp4";
        outputPath = output;
        // Cleared here so that an earlier cancel does not silence this export's messages.
        cancelled = false;
        List<String> paths = new ArrayList<>();
        // Each range is {start, end} in seconds and is cloned, so the caller's arrays can change
        // without affecting the worker. For example, ranges {2,7} and {0,10} add up to 15 seconds.
        List<int[]> ranges = new ArrayList<>();
        int seconds = 0;
        // trimRanges must have at least as many entries as videos, or get(i) throws; extra ranges
        // are ignored.
        for (int i = 0; i < videos.size(); i++) {
            paths.add(videos.get(i).getPath());
            ranges.add(trimRanges.get(i).clone());
            seconds += trimRanges.get(i)[1] - trimRanges.get(i)[0];
        }
        int total = seconds;
        worker = new Thread(() -> {
            try {
                join(paths, ranges, output, handler);
                // A cancelled re-encode makes join return without writing, so done is reported
                // only when the flag is still clear.
                if (!cancelled) {
                    send(handler, 3, total, output);
                }
            } catch (Exception e) {
                // A failure caused by a cancel is not reported as error 4.
                if (!cancelled) {
                    send(handler, 4, 0, null);
                }
            }
            // The file is deleted again here because cancel's own delete may run before the worker
            // has created it.
            if (cancelled) {
                new File(output).delete();
            }
        });
        // The worker is registered with VideoRenderHelper as the running media job before it
        // starts.
        VideoRenderHelper.start(worker);
    }

    /**
     * Stops the join and deletes the partial file.
     */
    public void cancel() {
        // The flag is set before the interrupt, so a worker that fails because of the interrupt
        // already sees cancelled and stays silent.
        cancelled = true;
        if (worker != null) {
            worker.interrupt();
        }
        if (outputPath != null) {
            new File(outputPath).delete();
        }
    }

    /**
     * The message code goes in arg1, not in Message.what, so the handler must read arg1.
     */
    private static void send(Handler handler, int what, int arg2, Object obj) {
        Message message = handler.obtainMessage();
        message.arg1 = what;
        message.arg2 = arg2;
        message.obj = obj;
        handler.sendMessage(message);
    }

    private void join(List<String> paths, List<int[]> ranges, String output, Handler handler) throws IOException {
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // VideoCutter.trim gives the tracks for the clip's range. Tracks with handler "vide"
            // or "soun" are kept, and any other track kind is dropped.
            for (Track track : VideoCutter.trim(paths.get(i), ranges.get(i)[0], ranges.get(i)[1]).getTracks()) {
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                } else if (track.getHandler().equals("soun")) {
                    audioTracks.add(track);
                }
            }
        }
        // For three clips, three video tracks must be found; otherwise the IOException ends the
        // worker and export reports error 4.
        if (videoTracks.size() != paths.size()) {
            throw new IOException("A clip has no video in its range");
        }
        // If one of three clips has no audio, only 2 audio tracks are found, which differs from 3,
        // so the joined file has no sound.
        boolean sameAudio = audioTracks.size() == paths.size() && sameFormat(audioTracks);
        Movie movie = new Movie();
        // The temporary file sits next to the output, and the finally block deletes it after
        // success, failure or cancel.
        String temp = output + ".video.mp4";
        try {
            // When the formats match, AppendTrack concatenates the encoded samples without
            // decoding them.
            if (sameFormat(videoTracks)) {
                movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            } else {
                // The first video track is used only for its size.
                reencode(paths, ranges, videoTracks.get(0), temp, handler);
                if (cancelled) {
                    return;
                }
                // The temporary file holds only the one muxed video track, so its first track is
                // the video.
                movie.addTrack(MovieCreator.build(temp).getTracks().get(0));
            }
            if (sameAudio) {
                movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            // Percent 99 is sent just before the final write and names the last clip.
            send(handler, 1, 99, new File(paths.get(paths.size() - 1)).getName());
            VideoCutter.write(movie, output);
        } finally {
            new File(temp).delete();
        }
    }

    /**
     * True when the tracks can be appended as they are: one sample format and, for video, one size.
     */
    private static boolean sameFormat(List<Track> tracks) {
        // Every track is judged by its first sample entry, compared with the first track's. An
        // empty list throws IndexOutOfBoundsException, and with no clips at all that exception
        // makes export report error 4.
        SampleEntry first = tracks.get(0).getSampleEntries().get(0);
        for (Track track : tracks) {
            SampleEntry entry = track.getSampleEntries().get(0);
            if (!entry.getType().equals(first.getType())) {
                return false;
            }
            // For example, tracks of 1280x720 and 1920x1080 return false, and join then
            // re-encodes.
            if (entry instanceof VisualSampleEntry && (((VisualSampleEntry) entry).getWidth() != ((VisualSampleEntry) first).getWidth()
                    || ((VisualSampleEntry) entry).getHeight() != ((VisualSampleEntry) first).getHeight())) {
                return false;
            }
            // Audio must match sample rate, channel count and codec, so 44100 Hz AAC joined with
            // 48000 Hz AAC is dropped.
            if (entry instanceof AudioSampleEntry && (((AudioSampleEntry) entry).getSampleRate() != ((AudioSampleEntry) first).getSampleRate()
                    || ((AudioSampleEntry) entry).getChannelCount() != ((AudioSampleEntry) first).getChannelCount()
                    || objectType(entry) != objectType(first))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The codec of an "mp4a" entry (AAC, or a slideshow's MP3), 0 without an esds.
     */
    private static int objectType(SampleEntry entry) {
        // An entry without an esds box reports 0, so two such entries count as the same codec.
        List<ESDescriptorBox> esds = entry.getBoxes(ESDescriptorBox.class);
        return esds.isEmpty() ? 0 : esds.get(0).getEsDescriptor().getDecoderConfigDescriptor().getObjectTypeIndication();
    }

    /**
     * Decodes the ranges of all clips and encodes them into one H.264 track at the first clip's size.
     */
    private void reencode(List<String> paths, List<int[]> ranges, Track firstVideo, String temp, Handler handler)
            throws IOException {
        VisualSampleEntry entry = (VisualSampleEntry) firstVideo.getSampleEntries().get(0);
        // Clearing the lowest bit rounds each side down to an even number for 4:2:0 chroma, which
        // is halved in both directions; 1281x721 becomes 1280x720.
        Size size = new Size(entry.getWidth() & ~1, entry.getHeight() & ~1);
        H264Encoder encoder = H264Encoder.createH264Encoder();
        // One output buffer of width*height*3 bytes is reused for every frame and cleared before
        // each encode.
        ByteBuffer buffer = ByteBuffer.allocate(size.getWidth() * size.getHeight() * 3);
        try (SeekableByteChannel out = NIOUtils.writableChannel(new File(temp))) {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            MuxerTrack track = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420J));
            // Timestamps and durations are in milliseconds, matching the timescale of 1000 given
            // to each packet.
            long time = 0;
            int frame = 0;
            for (int i = 0; i < paths.size(); i++) {
                int start = ranges.get(i)[0];
                int end = ranges.get(i)[1];
                String name = new File(paths.get(i)).getName();
                try (SeekableByteChannel in = NIOUtils.readableChannel(new File(paths.get(i)))) {
                    FrameGrab grab = FrameGrab.createFrameGrab(in).seekToSecondPrecise(start);
                    PictureWithMetadata picture;
                    // The loop ends at the end of the file or at the first frame stamped within 1
                    // ms of end, so with end 7 a frame at 6.9995 s is left out.
                    while ((picture = grab.getNativeFrameWithMetadata()) != null && picture.getTimestamp() < end - 1e-3) {
                        if (cancelled) {
                            // Returning here skips muxer.finish, and join's finally then deletes
                            // the unfinished temporary file.
                            return;
                        }
                        Picture scaled = scale(picture.getPicture(), size);
                        buffer.clear();
                        VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(scaled, buffer);
                        // A frame of 1/30 s gives 33 ms. The minimum of 1 keeps timestamps
                        // strictly rising even for a frame with zero duration.
                        long duration = Math.max(1, Math.round(picture.getDuration() * 1000));
                        // The frame counter keeps running across clips, so the single track is
                        // numbered without gaps.
                        track.addFrame(Packet.createPacket(encoded.getData(), time, 1000, duration, frame++,
                                encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                        time += duration;
                        // This is clip index plus the fraction played, over clip count. With two
                        // clips and a second clip ranging 0 to 10, a frame at 5 s gives
                        // 100*(1+0.5)/2 = 75. Math.max avoids dividing by zero for an empty range.
                        int percent = (int) (100 * (i + (picture.getTimestamp() - start) / Math.max(1, end - start)) / paths.size());
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // Capped at 98 so that 99 stays free for the final write.
                            send(handler, 1, Math.min(98, percent), name);
                        }
                    }
                } catch (org.jcodec.api.JCodecException e) {
                    // The jcodec exception is wrapped so that join only ever throws IOException.
                    throw new IOException(e);
                }
            }
            // finish writes the MP4 index; it runs inside the try, so the channel closes after it.
            muxer.finish();
        }
    }

    private static Picture scale(Picture picture, Size size) {
        if (picture.getCrop() != null) {
            // Applying the crop first makes the encoded frame show only the visible area.
            picture = picture.cropped();
        }
        // Frames are converted to YUV420J, the color space declared for the muxed track.
        if (picture.getColor() != ColorSpace.YUV420J) {
            Picture converted = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.YUV420J);
            ColorUtil.getTransform(picture.getColor(), ColorSpace.YUV420J).transform(picture, converted);
            picture = converted;
        }
        if (picture.getWidth() == size.getWidth() && picture.getHeight() == size.getHeight()) {
            return picture;
        }
        Picture scaled = Picture.create(size.getWidth(), size.getHeight(), ColorSpace.YUV420J);
        // Width and height are resampled separately, so a 1920x1080 frame put into 640x480 is
        // stretched, not letterboxed.
        new LanczosResampler(picture.getSize(), size).resample(picture, scaled);
        return scaled;
    }
}
