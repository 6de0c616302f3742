/*
 * Loads home's new-themes and new-stickers rows from a local ContentServer. Before each test the
 * server starts, RestClient is pointed at it, and storage is granted so the activity does its
 * start-up work. After each test the server stops and RestClient goes back to the default URL.
 * With the paused looper, tests poll through waitFor until the lists fill. One checks that a
 * reload lists nothing twice and that a sticker tap opens its download dialog. The other checks
 * that unlocking a theme downloads it and that Done takes it off the row.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.privoza.networklibs.core.network.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import server.ContentServer;

/** Home's "new themes" and "new stickers" rows, filled from the stub server once storage is granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeRowsTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The content directory comes from the content.dir system property, defaulting to
        // stubs/content; port 0 takes any free port.
        server = ContentServer.start(new File(System.getProperty("content.dir", "stubs/content")), 0);
        RestClient.setServerUrl(server.getUrl());
        // The permission is granted before the activity is built, so the rows load without a
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
        RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
    }

    /**
     * Runs up to 150 rounds of 100 ms of looper time plus 50 ms of real sleep, and stops early
     * once the condition holds. It returns quietly on timeout, so callers assert after it.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void rowsFillFromTheServerAndAStickerTapOpensItsDownload() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> !home.stickerList.isEmpty() && !home.themeList.isEmpty());
        assertFalse(home.stickerList.isEmpty());
        assertEquals(View.VISIBLE, home.tvNewSticker.getVisibility());
        assertFalse(home.themeList.isEmpty());
        assertEquals(View.VISIBLE, home.tvNewTheme.getVisibility());
        // A second reload, as a late config answer brings, lists each pack once.
        int stickers = home.stickerList.size();
        home.reloadLists();
        assertEquals(stickers, home.stickerList.size());

        // Laying the row out at 1000x300 creates the view holder for position 0, which the click
        // needs.
        home.rclStickerNew.measure(0, 0);
        home.rclStickerNew.layout(0, 0, 1000, 300);
        home.rclStickerNew.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sticker tap must add a fragment tagged dialogDownloadStickerInMenu.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dialogDownloadStickerInMenu"));
    }

    @Test
    public void unlockingAThemeDownloadsItAndDoneTakesItOffTheRow() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> !home.themeList.isEmpty());
        int before = home.themeList.size();

        // Opening the first theme sets home.themeDialog, which the test then drives.
        home.onItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogDownLoadThemeMenu dialog = home.themeDialog;
        dialog.onViewTouched(dialog.linearBtnUnlockTheme, null);
        // The unlock runs a download, so the test polls until the dialog reports isPaid.
        waitFor(() -> dialog.isPaid);

        assertTrue(dialog.isPaid);
        assertTrue(HomeActivity.getThemeDialog(home).theme.isDownloaded());
        dialog.onViewTouched(dialog.lnThemeNewDone, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Done must remove exactly one theme from the row.
        assertEquals(before - 1, home.themeList.size());
    }
}
