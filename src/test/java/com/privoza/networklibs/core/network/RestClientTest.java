/*
 * Exercises each API call the app makes through RestClient against a ContentServer serving the
 * project's stubs/content folder, and checks the parsed answers against that folder. Each test
 * starts a fresh server and points the static RestClient URL at it. Teardown stops the server and
 * restores both the default URL and the default Locale, which the test changes. contentDir is
 * public so other tests can serve the same stub content.
 */
package com.privoza.networklibs.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.model.ListSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import app.video.editor.api.ThemeApiService;
import server.ContentServer;

/** Each server call of the app, through RestClient, answered by the stub server from stubs/content. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    /**
     * Resolved once when the class loads, so a missing config stops every test in the class.
     */
    static final File CONTENT = contentDir();

    /** This project's stubs/content, found from the manifest path the build gives Robolectric. */
    public static File contentDir() {
        Properties config = new Properties();
        // A properties file the Android build puts on the unit-test classpath; its
        // android_merged_manifest entry is the merged manifest's path.
        try (InputStream in = RestClientTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Three parent steps lead from the manifest file up to the project folder holding
        // stubs/content; a change in the build's output layout would move this.
        File root = new File(config.getProperty("android_merged_manifest")).getParentFile().getParentFile().getParentFile();
        return new File(root, "stubs/content");
    }

    private ContentServer server;
    /**
     * Captured when the test instance is created so stopServer can restore it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(CONTENT, 0);
        RestClient.setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        Locale.setDefault(locale);
        RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
    }

    @Test
    public void everyCallIsAnsweredFromTheContentFolder() throws Exception {
        ApiService api = RestClient.getInstance().getService();

        // With vi-VN as the default locale, the country call must answer "VN".
        Locale.setDefault(new Locale("vi", "VN"));
        assertEquals("VN", api.getLocalISO(RestClient.getServerUrl() + "country").execute().body().string().trim());

        assertEquals(2, api.getCheckUpdate("pkg", "en").execute().body().getAppInfo().getVersionCode());

        List<ListSticker> stickers = api.getListSticker("App/VideoEditor/Stickers/VideoMaker_Example_Stickers.php", "d")
                .execute().body().getListStickers();
        assertEquals(2, stickers.size());
        ListSticker hearts = stickers.get(0);
        assertEquals("Hearts.zip", hearts.getZipName());
        // totalImage must equal the number of files in the pack's thumbnail folder, so adding a
        // thumbnail there changes the expected count.
        assertEquals(new File(CONTENT, "stickers/thumb/Hearts").list().length, hearts.getTotalImage());
        // Thumbnail URLs must point at the running stub server, not the default URL.
        assertTrue(hearts.getThumbBack().startsWith(RestClient.getServerUrl()));

        FontPacks pack = api.getListFontPacks("com.BestPhotoEditor.TextOnPhoto", "d").execute().body().getFontPacks().get(0);
        assertEquals(2, pack.getTotalFonts());
        File zip = new File(CONTENT, "fonts/" + pack.getNameZip() + ".zip");
        StringBuilder md5 = new StringBuilder();
        // %02x gives two lowercase hex digits per byte even for negative bytes, since Formatter
        // adds 256 to negative Byte values; the resulting 32-character string must equal the
        // listed md5Code.
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), pack.getMd5Code());

        Data music = api.getListMusic("d").execute().body();
        assertEquals(2, music.getListMusic().size());

        // Themes come from a separate service interface, built by passing that interface's class
        // to getInstance.
        List<ThemeOnline> themes = RestClient.getInstance(ThemeApiService.class).getCustomService()
                .getThemes("d").execute().body();
        assertEquals(2, themes.size());
        assertEquals("Love.zip", themes.get(0).getUrl());
        assertEquals("love_song", themes.get(0).getMusic().getAudioName());
    }
}
