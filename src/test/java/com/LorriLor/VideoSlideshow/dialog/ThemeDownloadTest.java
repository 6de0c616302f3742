/*
 * Tests theme downloads through DialogDownLoadThemeMenu against a local ContentServer. The first
 * test downloads a listed theme and then a copy of another whose url was removed, polling
 * isDownloaded on each object and checking the files under ThemeFileNamer.getThemeDir. The second
 * test opens Home's theme dialog with an unreachable server and checks the retry text and that the
 * dialog's words use the primary text color. RestClient's static URL is reset in finally.
 */
package com.LorriLor.VideoSlideshow.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivityTest;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.core.network.RestClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.config.AppConfig;
import app.video.core.util.theme.ThemeFileNamer;
import app.video.editor.api.ThemeApiService;
import server.ContentServer;

/** A theme from the server list downloads through the menu dialog and is unzipped where the editor reads it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

    @Test
    public void themeZipIsDownloadedAndUnzippedIntoTheThemeFolder() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            AppConfig.init(RuntimeEnvironment.getApplication());
            ThemeOnline theme = RestClient.getInstance(ThemeApiService.class).getCustomService()
                    .getThemes("d").execute().body().get(0);

            // The dialog is built without being shown. The test sets its theme first, because
            // downloadTheme is given only the URL.
            DialogDownLoadThemeMenu dialog = new DialogDownLoadThemeMenu();
            dialog.theme = theme;
            dialog.downloadTheme(theme.getUrl());

            // The theme's music must be unzipped to Audio/<audioName>.mp3 inside its theme folder.
            File track = new File(ThemeFileNamer.getThemeDir(theme), "Audio/" + theme.getMusic().getAudioName() + ".mp3");
            // Download completion is read from the same ThemeOnline object, which the test polls
            // for up to 5 seconds.
            for (int i = 0; i < 100 && !theme.isDownloaded(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(theme.isDownloaded());
            // A non-empty track shows the mp3 was actually extracted, not just created.
            assertTrue(track.length() > 0);

            // A theme with no url is fetched, saved and unzipped under its name.
            com.google.gson.JsonObject json = new com.google.gson.Gson().toJsonTree(
                    RestClient.getInstance(ThemeApiService.class).getCustomService().getThemes("d").execute().body().get(1)).getAsJsonObject();
            // A JSON round trip gives a copy without its url, so named.getUrl() returns whatever
            // ThemeOnline yields for a missing url.
            json.remove("url");
            ThemeOnline named = new com.google.gson.Gson().fromJson(json, ThemeOnline.class);
            dialog.theme = named;
            dialog.downloadTheme(named.getUrl());
            for (int i = 0; i < 100 && !named.isDownloaded(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(named.isDownloaded());
            // Without a url, the theme folder must still be made under the theme's name.
            assertTrue(ThemeFileNamer.getThemeDir(named).isDirectory());
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }

    /** Home's theme dialog: its name, the failure text and Retry are dark on the white dialog. */
    @Test
    @Config(application = App.class)
    public void menuDialogWordsAreDarkAfterAFailedDownload() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            ThemeOnline theme = RestClient.getInstance(ThemeApiService.class).getCustomService()
                    .getThemes("d").execute().body().get(0);
            // From here on, requests go to a port where no server is expected, so the dialog's
            // download fails.
            RestClient.setServerUrl("http://127.0.0.1:1/");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.themeList.add(theme);
            // Clicking the only theme in the list opens home.themeDialog for it.
            home.onItemClick(0);
            shadowOf(Looper.getMainLooper()).idle();
            DialogDownLoadThemeMenu dialog = home.themeDialog;

            HomeActivityTest.tap(dialog.linearBtnUnlockTheme);
            for (int i = 0; i < 100 && dialog.tvDoneDialogTheme.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the failure, the done text must read the retry string.
            assertEquals(home.getString(R.string.text_retry_download_pkg), dialog.tvDoneDialogTheme.getText().toString());
            for (TextView word : new TextView[]{dialog.txtNameThemeNew, dialog.txtTitleDownload,
                    dialog.tvPercentDialogTheme, dialog.tvDoneDialogTheme}) {
                assertEquals(home.getColor(R.color.color_text_primary), word.getCurrentTextColor());
            }
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }
}
