/*
 * Tests two sticker-pack download dialogs against a local ContentServer that serves
 * RestClientTest.contentDir(). The first test checks that DialogDownLoadSticker unzips a pack into
 * AppConfig.stickerFolder and reports success once. The other two open HomeActivity's pack dialog:
 * one checks the retry text, the close button's position and dark text after a failed download;
 * the other checks that a download ending after Home finishes is still unzipped. RestClient's
 * server URL is shared static state, so every test resets it to the default in finally.
 */
package com.LorriLor.VideoSlideshow.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivityTest;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.model.ListSticker;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.core.network.RestClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import server.ContentServer;

/** The single-pack dialog downloads a sticker zip, unzips it into the sticker folder and reports success. */
@RunWith(RobolectricTestRunner.class)
public class DialogDownLoadStickerTest {

    @Test
    public void packZipIsDownloadedAndUnzippedThenSuccessReported() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Slot 0 counts success callbacks and slot 1 counts failures. An array is used because
            // the anonymous listener cannot assign a local variable.
            int[] results = new int[2];
            DialogDownLoadSticker dialog = new DialogDownLoadSticker(activity, "Hearts.zip", "Hearts",
                    new DialogDownLoadSticker.StickerDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            results[0]++;
                        }

                        @Override
                        public void onDownloadFailed() {
                            results[1]++;
                        }
                    });
            dialog.show();
            // The test waits up to 100 x 50 ms for either callback, and idles the main looper so
            // callbacks posted there run.
            for (int i = 0; i < 100 && results[0] + results[1] == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, results[0]);
            // The pack name "Hearts" becomes the folder, and image_3.png must sit inside it after
            // unzipping.
            assertTrue(new File(AppConfig.stickerFolder, "Hearts/image_3.png").isFile());
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }

    /** Home's pack dialog on its second pack (the pager hides the title) and a download that fails. */
    @Test
    @Config(application = App.class)
    public void menuPackDialogIsReadableAndKeepsItsClose() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            // The pack list is fetched while the URL still points at the local server, before the
            // URL is switched.
            List<ListSticker> packs = RestClient.getInstance().getService().getListSticker(
                    "App/VideoEditor/Stickers/VideoMaker_Example_Stickers.php", "d").execute().body().getListStickers();
            // No server is expected on this loopback port, so the dialog's download fails.
            RestClient.setServerUrl("http://127.0.0.1:1/");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.stickerList.addAll(packs);
            // Opening the second pack sets home.stickerDialog, and idling lets the dialog finish
            // showing.
            home.onStickerItemClicked(1);
            shadowOf(Looper.getMainLooper()).idle();
            DialogDownloadStickerInMenu dialog = home.stickerDialog;
            ArrayList<View> words = new ArrayList<>();
            // The unlock button must contain exactly one view whose text matches "Unlock".
            dialog.linearBtnUnlockSticker.findViewsWithText(words, "Unlock", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, words.size());
            // The close position is recorded before the download so it can be compared after the
            // failure.
            int closeOnOpening = closeLeft(dialog);

            HomeActivityTest.tap(dialog.linearBtnUnlockSticker);
            // A visible done text marks the end of the failed attempt. The test waits at most 5
            // seconds for it.
            for (int i = 0; i < 100 && dialog.tvDoneDialogSticker.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(home.getString(R.string.text_retry_download_pkg), dialog.tvDoneDialogSticker.getText().toString());
            // The failure text must not push the close button away from where it was on opening.
            assertEquals(closeOnOpening, closeLeft(dialog));
            for (TextView word : new TextView[]{dialog.txtTitleDownload, dialog.txt_name_sticker_new,
                    dialog.total_sticker, dialog.tvPercentDialogSticker, dialog.tvDoneDialogSticker}) {
                assertEquals(home.getColor(R.color.color_text_primary), word.getCurrentTextColor());
            }
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }

    /** Home's pack dialog: the pack's download ends after Home has begun to finish, and is still unzipped. */
    @Test
    @Config(application = App.class)
    public void menuPackDownloadEndingAfterHomeFinishesIsStillUnzipped() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.stickerList.addAll(RestClient.getInstance().getService().getListSticker(
                    "App/VideoEditor/Stickers/VideoMaker_Example_Stickers.php", "d").execute().body().getListStickers());
            home.onStickerItemClicked(0);
            shadowOf(Looper.getMainLooper()).idle();
            DialogDownloadStickerInMenu dialog = home.stickerDialog;
            HomeActivityTest.tap(dialog.linearBtnUnlockSticker);
            while (dialog.downloadId == 0) shadowOf(Looper.getMainLooper()).runOneTask();
            home.finish();
            // The expected image sits in the folder named by the first pack's getFolder.
            File image = new File(AppConfig.stickerFolder, home.stickerList.get(0).getFolder() + "/image_1.png");
            for (int i = 0; i < 100 && !image.isFile(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.isFile());
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }

    private static int closeLeft(DialogDownloadStickerInMenu dialog) {
        // The root is measured at a fixed width of 342 pixels, with the height spec 0, which means
        // unspecified, so that both calls lay out alike and their positions can be compared.
        dialog.rootView.measure(View.MeasureSpec.makeMeasureSpec(342, View.MeasureSpec.EXACTLY), 0);
        dialog.rootView.layout(0, 0, 342, dialog.rootView.getMeasuredHeight());
        return dialog.lnStickerNewDone.getLeft();
    }
}
