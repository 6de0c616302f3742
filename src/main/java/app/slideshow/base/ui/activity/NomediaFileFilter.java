package app.slideshow.base.ui.activity;

import java.io.File;
import java.io.FileFilter;

import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;

/**
 * The media files of a folder to scan: visible files, not the .nomedia marker.
 */
public class NomediaFileFilter implements FileFilter {
    private final VideoMakerActivity activity;

    public NomediaFileFilter(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.getName().startsWith(".");
    }
}
