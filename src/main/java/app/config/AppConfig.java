package app.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders and fixed names, one set for every screen, so that what is downloaded is what is
 * unzipped and read:
 * <pre>
 * ROOT/Download/          downloaded zips (themes, stickers, font packs): downloadDir
 * ROOT/Themes/&lt;folder&gt;/   an unzipped theme (Audio/&lt;name&gt;.mp3 inside): THEME_DIR
 * ROOT/Stickers/&lt;folder&gt;/ an unzipped sticker pack (image_&lt;n&gt;.png): stickerFolder
 * ROOT/Fonts/&lt;md5&gt;/      an unzipped font pack: fontDir
 * ROOT/Music/             the default theme's track: DEFAULT_MUSIC_DIR
 * ROOT/Saved/             made videos and MP3s: saveFolder
 * files/Temp/             camera captures: TEMP_DIR
 * </pre>
 * ROOT is the app's external files folder, set by {@link #init(Context)} at start-up.
 */
public class AppConfig {

    public static final String DEFAULT_THEME_NAME = "The Love";
    /** The default theme's track: DEFAULT_MUSIC_DIR + DEFAULT_AUDIO_NAME + ".mp3", DEFAULT_AUDIO_DURATION s long. */
    public static final String DEFAULT_AUDIO_NAME = "default_music";
    public static final int DEFAULT_AUDIO_DURATION = 30;
    /** Format string for the icon of a bundled ARTWORK pack, %s = pack name. */
    public static final String ARTWORK_ICON_PATH = "file:///android_asset/stickers/ARTWORKS/Sticker_Icon/%s";
    /** File-name ending of the audio files listed in the MP3 gallery. */
    public static final String MP3_FILTER = ".mp3";
    public static final String VIDEO_FILTER = ".mp4";
    /** Analytics event name of a join being saved. */
    public static final String JOINER_SAVE_EVENT = "VIDEO_JOINER_SAVE";

    public static String ROOT;
    public static String downloadDir;
    public static String THEME_DIR;
    public static String stickerFolder;
    public static String fontDir;
    /** Ends with a separator. */
    public static String DEFAULT_MUSIC_DIR;
    public static String saveFolder;
    public static String TEMP_DIR;

    static {
        setRoot(new File(Environment.getExternalStorageDirectory(), "VideoSlideshow"),
                new File(Environment.getExternalStorageDirectory(), "VideoSlideshow/Temp"));
    }

    /** Puts every folder under the app's external files folder (internal files if there is none). */
    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        setRoot(root, new File(context.getFilesDir(), "Temp"));
    }

    static void setRoot(File root, File temp) {
        ROOT = root.getAbsolutePath();
        downloadDir = ROOT + File.separator + "Download";
        THEME_DIR = ROOT + File.separator + "Themes";
        stickerFolder = ROOT + File.separator + "Stickers";
        fontDir = ROOT + File.separator + "Fonts";
        DEFAULT_MUSIC_DIR = ROOT + File.separator + "Music" + File.separator;
        saveFolder = ROOT + File.separator + "Saved";
        TEMP_DIR = temp.getAbsolutePath();
    }
}
