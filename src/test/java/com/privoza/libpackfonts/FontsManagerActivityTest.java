/*
 * Runs the font-pack store activity against a local ContentServer whose content folder holds a
 * single zip, fonts/Pack.zip, with two small entries. setUp writes the zip, starts the server,
 * points RestClient at it and grants storage permission. It then opens the activity with folders
 * for unpacked fonts and downloaded zips and waits until the pack list has an adapter. tearDown
 * stops the server and restores the default URL. One test expects a tapped pack to be unzipped
 * under its MD5 code and dropped from the list; the other expects a checksum mismatch to show an
 * error and unpack nothing.
 */
package com.privoza.libpackfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.privoza.networklibs.core.network.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lib.fontpacks.ui.adapter.FontPacksAdapter;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FontsManagerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private FontsManagerActivity activity;
    private File fonts;

    @Before
    public void openStoreOnAServerWithOnePack() throws Exception {
        File content = tmp.newFolder("content");
        new File(content, "fonts").mkdirs();
        // Each entry holds only its own name as bytes; later checks look only for a.ttf and b.ttf
        // as files.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(content, "fonts/Pack.zip")))) {
            for (String name : new String[]{"a.ttf", "b.ttf"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        server = ContentServer.start(content, 0);
        RestClient.setServerUrl(server.getUrl());
        // Granted before the activity is built, so it can write to the given folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fonts = tmp.newFolder("fonts");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontsManagerActivity.class)
                .putExtra("PATH_TO_SAVE_FONT", fonts.getPath())
                .putExtra("PATH_TO_SAVE_ZIP", tmp.newFolder("zips").getPath())
                .putExtra("KEY_FIREBASE_RELOAD_DATA", "VIDEO_MAKER_REQUEST_LIST_FONT_PACKS");
        // setup runs the full lifecycle, so the pack list request already starts here.
        activity = Robolectric.buildActivity(FontsManagerActivity.class, intent).setup().get();
        RecyclerView list = activity.packFontRecyclerView;
        waitFor(() -> list.getAdapter() != null);
    }

    @After
    public void stopServer() {
        server.stop();
        RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
    }

    /**
     * Up to 100 rounds of 50 ms, about 5 s, idling the main looper each time; it does not fail on
     * timeout.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappedPackIsDownloadedUnzippedAndLeavesTheList() throws Exception {
        FontPacksAdapter adapter = (FontPacksAdapter) activity.packFontRecyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // Unpacked fonts are expected under a folder named after this code.
        String md5 = adapter.packs.get(0).getMd5Code();

        activity.onPackClicked(adapter.packs.get(0), 0);
        // The pack leaves the list only once it has been downloaded and unpacked.
        waitFor(() -> adapter.getItemCount() == 0);

        assertEquals(0, adapter.getItemCount());
        assertTrue(new File(fonts, md5 + "/a.ttf").isFile());
        assertTrue(new File(fonts, md5 + "/b.ttf").isFile());
    }

    @Test
    public void zipWhoseMd5DoesNotMatchShowsTheError() throws Exception {
        FontPacksAdapter adapter = (FontPacksAdapter) activity.packFontRecyclerView.getAdapter();
        // Skips the list and calls startDownload with the zip's target path, the server's URL for
        // Pack.zip and a checksum the assertions expect not to match the zip.
        FontsManagerActivity.startDownload(activity, new File(tmp.getRoot(), "zips/Pack.zip").getPath(),
                server.getUrl() + "App/PhotoEditor/Fonts/ZIP/Pack.zip", "00000000000000000000000000000000");
        // The progress dialog closes when the download ends, whether it succeeded or not.
        waitFor(() -> !activity.progressDialog.isShowing());

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The failed pack stays listed and nothing is written to the fonts folder.
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, fonts.list().length);
    }
}
