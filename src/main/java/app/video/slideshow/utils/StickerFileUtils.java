package app.video.slideshow.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

import app.config.AppConfig;

public class StickerFileUtils {

    /** A downloaded pack is complete when its folder holds exactly totalImage files. */
    public static boolean isFolderComplete(String dir, int totalImage) {
        File[] files = new File(dir).listFiles();
        return files != null && files.length == totalImage;
    }

    public static boolean isDownloaded(String dir, int totalImage) {
        return isFolderComplete(dir, totalImage);
    }

    /**
     * Makes sure the sticker folder exists and carries a .nomedia marker, so sticker images stay out of
     * the device's galleries.
     */
    public static void open(Activity activity) {
        File dir = new File(AppConfig.stickerFolder);
        dir.mkdirs();
        try {
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException ignored) {
        }
    }
}
