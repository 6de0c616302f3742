package app.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.LorriLor.VideoSlideshow.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.AppConfig;

public class VideoInfoUtils {

    /** Length of a media file in ms, 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The files the app has saved (AppConfig.saveFolder) whose name ends with the filter (".mp3", ".mp4"),
     * as Videos with mediaId 0 and the file time as date added.
     */
    public static List<Video> loadMedia(Context context, String filter) {
        List<Video> result = new ArrayList<>();
        File[] files = new File(AppConfig.saveFolder).listFiles();
        if (files == null) return result;
        String ending = filter.toLowerCase(Locale.US);
        for (File file : files) {
            if (!file.isFile() || !file.getName().toLowerCase(Locale.US).endsWith(ending)) continue;
            Video video = new Video(file.getAbsolutePath(), file.getName(), (int) getDuration(file.getAbsolutePath()));
            video.setDateAdded(file.lastModified());
            result.add(video);
        }
        return result;
    }
}
