/*
 * Runs under Robolectric with the app's App class to check that files placed in
 * AppConfig.downloadDir unzip into the folders their readers use. It covers theme music, sticker
 * packs, broken zips, gallery listing of saved files and font-pack checksums. Each test builds its
 * own small files through the zip helper or plain file writes.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.Video;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.data.file.FileUtil;
import app.util.VideoInfoUtils;
import app.video.core.util.theme.ThemeFileNamer;
import app.video.slideshow.utils.StickerFileUtils;
import common.utils.Md5Checker;

/** What is downloaded is what is unzipped and read: one set of folders for themes, stickers and saves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ContentFoldersTest {

    /**
     * Writes a zip at downloadDir/name in which each named entry holds the same three bytes. The
     * parent directory is created first, in case downloadDir does not exist yet.
     */
    static File zip(String name, String... entries) throws IOException {
        File file = new File(AppConfig.downloadDir, name);
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(new byte[]{1, 2, 3});
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void themeZipLandsWhereTheEditorReadsItsMusic() throws IOException {
        // The zip entry's folder must equal what getThemeFolder returns for the name "Happy Day!",
        // or the music file asserted below is not found.
        ThemeOnline theme = new Gson().fromJson("{\"id\":7,\"name\":\"Happy Day!\",\"url\":\"happy.zip\","
                + "\"music\":{\"audioName\":\"song\",\"duration\":20}}", ThemeOnline.class);
        File zip = zip(theme.getUrl(), "Happy_Day_/Audio/song.mp3");
        // Before unzipping, filter with true still lists the theme; after the unzip and
        // updateFiles, it lists nothing.
        assertEquals(1, ThemeFileNamer.filter(Collections.singletonList(theme), true).size());

        // ThemeDownloadCallback: unzip downloadDir/<url> into THEME_DIR, then updateFiles.
        assertTrue(FileUtil.unzip(AppConfig.downloadDir + File.separator + theme.getUrl(), AppConfig.THEME_DIR));
        // After this call, the downloaded zip is expected to be gone and the music file to be in
        // place.
        ThemeFileNamer.updateFiles(theme);

        // VideoMakerActivity.applyThemeMusic reads THEME_DIR/<themeFolder>/Audio/<audioName>.mp3.
        String path = AppConfig.THEME_DIR + "/" + ThemeFileNamer.getThemeFolder(theme) + "/Audio/"
                + theme.getMusic().getAudioName() + ".mp3";
        assertTrue(new File(path).isFile());
        assertFalse(zip.exists());
        assertTrue(ThemeFileNamer.filter(Collections.singletonList(theme), true).isEmpty());
    }

    @Test
    public void stickerPackCountsAsDownloadedOnlyWithAllImages() throws IOException {
        zip("pack.zip", "Hearts/image_1.png", "Hearts/image_2.png");
        FileUtil.unzip(AppConfig.downloadDir + File.separator + "pack.zip", AppConfig.stickerFolder);
        String folder = AppConfig.stickerFolder + "/Hearts";
        // A folder with two images counts as complete for 2 and not for 3, and a missing folder is
        // never complete, even for 0.
        assertTrue(StickerFileUtils.isFolderComplete(folder, 2));
        assertFalse(StickerFileUtils.isFolderComplete(folder, 3));
        assertFalse(StickerFileUtils.isFolderComplete(AppConfig.stickerFolder + "/Missing", 0));
    }

    @Test
    public void brokenZipIsReportedNotThrown() throws IOException {
        File bad = new File(AppConfig.downloadDir, "bad.zip");
        bad.getParentFile().mkdirs();
        // An empty file is not a valid zip, and unzip must report that as false rather than throw.
        new FileOutputStream(bad).close();
        assertFalse(FileUtil.unzip(bad.getPath(), AppConfig.stickerFolder));
    }

    @Test
    public void galleryListsOnlySavedFilesOfTheAskedKind() throws IOException {
        new File(AppConfig.saveFolder).mkdirs();
        new File(AppConfig.saveFolder, "toAudio_1.mp3").createNewFile();
        new File(AppConfig.saveFolder, "Trimmer_1.mp4").createNewFile();
        // Both an mp3 and an mp4 sit in saveFolder, and the MP3 filter must return only the mp3,
        // with a positive date added.
        List<Video> mp3 = VideoInfoUtils.loadMedia(RuntimeEnvironment.getApplication(), AppConfig.MP3_FILTER);
        assertEquals(1, mp3.size());
        assertEquals("toAudio_1.mp3", mp3.get(0).getName());
        assertTrue(mp3.get(0).getDateAdded() > 0);
    }

    @Test
    public void fontPackMd5IsComparedIgnoringCase() throws IOException {
        File file = new File(AppConfig.downloadDir, "fonts.zip");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        // The expected digest is written in upper case. The second digest differs from it only in
        // its last hex digit, so the check must compare the full value and not just ignore case.
        assertTrue(Md5Checker.check("900150983CD24FB0D6963F7D28E17F72", file));
        assertFalse(Md5Checker.check("900150983cd24fb0d6963f7d28e17f73", file));
    }
}
