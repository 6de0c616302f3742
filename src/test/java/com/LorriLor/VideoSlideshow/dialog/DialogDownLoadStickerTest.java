package com.LorriLor.VideoSlideshow.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.core.network.RestClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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
            for (int i = 0; i < 100 && results[0] + results[1] == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, results[0]);
            assertTrue(new File(AppConfig.stickerFolder, "Hearts/image_3.png").isFile());
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }
}
