package app.video.core.util.theme;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeMusic;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import data.local.RealmDatabase;

/**
 * Names of a theme's files. A theme zip is named &lt;fileName&gt;.zip (or the server's url), holds one
 * top folder &lt;themeFolder&gt;/ and is unzipped into AppConfig.THEME_DIR; its track is
 * THEME_DIR/&lt;themeFolder&gt;/Audio/&lt;audioName&gt;.mp3. Both names are the theme name with every
 * character other than a letter, digit, '-' or '_' made '_'.
 */
public class ThemeFileNamer {

    public static String getFileName(ThemeOnline theme) {
        return safeName(theme.getName());
    }

    public static String getThemeFolder(ThemeOnline theme) {
        return safeName(theme.getName());
    }

    static String safeName(String name) {
        if (name == null || name.trim().isEmpty()) return "theme";
        return name.trim().replaceAll("[^A-Za-z0-9_-]", "_");
    }

    /** The folder a downloaded theme is unzipped to. */
    public static File getThemeDir(ThemeOnline theme) {
        return new File(AppConfig.THEME_DIR, getThemeFolder(theme));
    }

    /** A theme counts as downloaded when it is marked so or its folder is on disk. */
    public static boolean isOnDisk(ThemeOnline theme) {
        return theme.isDownloaded() || getThemeDir(theme).isDirectory();
    }

    /** With onlyNotDownloaded, the themes still to download; otherwise the downloaded ones. */
    public static List<ThemeOnline> filter(List<ThemeOnline> themes, boolean onlyNotDownloaded) {
        List<ThemeOnline> result = new ArrayList<>();
        if (themes == null) return result;
        for (ThemeOnline theme : themes) {
            if (isOnDisk(theme) != onlyNotDownloaded) result.add(theme);
        }
        return result;
    }

    /** The track of the bundled default theme (id 1), kept in AppConfig.DEFAULT_MUSIC_DIR. */
    public static ThemeMusic loadMusic() {
        return new ThemeMusic(AppConfig.DEFAULT_AUDIO_NAME, AppConfig.DEFAULT_AUDIO_DURATION);
    }

    /** After a theme zip was unzipped: the zip in the download folder is no longer needed. */
    public static void updateFiles(ThemeOnline theme) {
        String zipName = theme.getUrl() != null ? theme.getUrl() : getFileName(theme) + ".zip";
        File zip = new File(AppConfig.downloadDir, zipName);
        if (zip.isFile() && getThemeDir(theme).isDirectory()) zip.delete();
    }

    /** Stores the theme (by id) so the editor can read it back. */
    public static void saveTheme(ThemeOnline theme) {
        RealmDatabase db = RealmDatabase.getInstance();
        db.beginTransaction();
        db.insertOrUpdate(theme);
        db.commitTransaction();
    }
}
