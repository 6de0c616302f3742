/*
 * cut runs trim, then write, on a worker started through VideoRenderHelper. It posts progress 50
 * after trim, then 100 and finished after write, all on the main thread. trim first moves one
 * shared start back to key frames across the tracks with syncTimeBefore, then clips each track's
 * samples to that start and endSec. Any failure or stop deletes the output file.
 */
package app.util.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.render.RenderListener;
import slideshow.app.core.util.media.VideoRenderHelper;

/**
 * Cuts an MP4 to [startSec, endSec] without re-encoding: every track is cropped, and the start moves
 * back to the key frame at or before startSec so the cut file opens on a decodable frame.
 */
public class VideoCutter {
    private RenderListener listener;

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the main thread; the work runs on a worker and reports back on the main thread.
     */
    public void cut(Context context, String inputPath, String outputPath, int startSec, int endSec) {
        Handler main = new Handler(Looper.getMainLooper());
        // This fires synchronously, before the worker starts.
        listener.onRenderRequested(outputPath);
        VideoRenderHelper.start(new Thread(() -> {
            try {
                Movie movie = trim(inputPath, startSec, endSec);
                main.post(() -> listener.onRenderProgress(50));
                write(movie, outputPath);
                // The stop flag is checked only after the whole file has been written. A stopped
                // cut is deleted and no callback is posted.
                if (VideoRenderHelper.isStopped()) {
                    new File(outputPath).delete();
                    return;
                }
                main.post(() -> {
                    listener.onRenderProgress(100);
                    listener.onRenderFinished(outputPath);
                });
            } catch (Exception e) {
                new File(outputPath).delete();
                // A failure that is not a stop asks the listener to dismiss its dialog; a stop
                // posts nothing.
                if (!VideoRenderHelper.isStopped()) {
                    main.post(listener::onRenderDialogDismissed);
                }
            }
        }));
    }

    /**
     * The tracks of the file at path, cropped to [startSec, endSec] (whole seconds).
     */
    public static Movie trim(String path, int startSec, int endSec) throws IOException {
        Movie movie = MovieCreator.build(path);
        double start = startSec;
        for (Track track : movie.getTracks()) {
            // Tracks with no sync-sample table are skipped. Each result feeds the next track's
            // search, so start can only move earlier.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = syncTimeBefore(track, start);
            }
        }
        Movie result = new Movie();
        for (Track track : movie.getTracks()) {
            long[] durations = track.getSampleDurations();
            double timescale = track.getTrackMetaData().getTimescale();
            double time = 0;
            long first = -1;
            long last = durations.length;
            for (int i = 0; i < durations.length; i++) {
                // The 1e-6 tolerance absorbs rounding in the summed durations. first is the first
                // sample that starts at or after start.
                if (first < 0 && time >= start - 1e-6) {
                    first = i;
                }
                // last is exclusive. Example: at 30 fps with endSec 2, sample 60 starts at 2.0, so
                // last = 60 and samples up to 59 are kept.
                if (time >= endSec - 1e-6) {
                    last = i;
                    break;
                }
                time += durations[i] / timescale;
            }
            // A track with no samples in the range is left out of the result.
            if (first >= 0 && first < last) {
                result.addTrack(new ClippedTrack(track, first, last));
            }
        }
        if (result.getTracks().isEmpty()) {
            throw new IOException("Nothing in range " + startSec + "-" + endSec + " of " + path);
        }
        return result;
    }

    /**
     * The time of the last key frame at or before time, in seconds.
     */
    private static double syncTimeBefore(Track track, double time) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        // When no key frame starts at or before time, the result stays 0, the start of the track.
        double best = 0;
        double t = 0;
        int sync = 0;
        long[] syncSamples = track.getSyncSamples();
        for (int i = 0; i < durations.length && t <= time + 1e-6; i++) {
            // Sync samples are numbered from 1 and read in ascending order, hence the i + 1.
            // Example: key frames 1 and 61 at 30 fps with time 3 give best = 2.0.
            if (sync < syncSamples.length && syncSamples[sync] == i + 1) {
                best = t;
                sync++;
            }
            t += durations[i] / timescale;
        }
        return best;
    }

    public static void write(Movie movie, String outputPath) throws IOException {
        // DefaultMp4Builder builds the container in memory, and the whole of it is then written to
        // the file's channel.
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            container.writeContainer(out.getChannel());
        }
    }
}
