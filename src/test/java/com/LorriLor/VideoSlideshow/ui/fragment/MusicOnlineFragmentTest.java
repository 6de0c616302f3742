/*
 * Checks the Online music tab against a local ContentServer serving the stub content. listed finds
 * the fragment and waits for its two rows. One test downloads a track and checks the result the
 * activity returns; the other stops the server before the tap so the download fails. The server
 * URL is static in RestClient, so each test sets it and restores the default in finally, even when
 * an assertion fails.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.LorriLor.VideoSlideshow.ui.activity.MusicActivity;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.core.network.RestClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ContentServer;

/** The Online tab lists the server's tracks; a tapped track is downloaded and comes back with result 103. */
@RunWith(RobolectricTestRunner.class)
public class MusicOnlineFragmentTest {

    @Test
    public void serverTrackIsListedDownloadedAndReturned() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
            MusicOnlineFragment online = listed(activity);

            // Row order is not relied on; the test picks whichever of the two rows is named Calm
            // Tone.
            int calm = online.musicList.get(0).getName().equals("Calm Tone") ? 0 : 1;
            online.onItemClick(calm);
            // Polls up to 100 × 50 ms, about 5 s, for the download to set chosenPath.
            for (int i = 0; i < 100 && online.chosenPath == null; i++) waitALittle();
            online.useChosen();
            shadowOf(Looper.getMainLooper()).idle();

            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(103, shadowOf(activity).getResultCode());
            assertEquals("Calm Tone", result.getStringExtra("name"));
            // The stub track comes back with duration 3, and the downloaded file must be
            // non-empty.
            assertEquals(3, result.getIntExtra("duration", -1));
            assertTrue(new File(result.getStringExtra("path")).length() > 0);
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }

    @Test
    public void aFailedDownloadGivesTheRowItsDownloadMarkBack() throws Exception {
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            MusicOnlineFragment online = listed(Robolectric.buildActivity(MusicActivity.class).setup().get());
            String before = online.labels.get(0);
            // Stopped after the list has loaded but before the tap, so only the download fails.
            server.stop();
            online.onItemClick(0);
            // Waits while the download is in progress; afterwards the row's label must match the
            // one from before the tap.
            for (int i = 0; i < 100 && online.isDownloading(); i++) waitALittle();
            assertEquals(before, online.labels.get(0));
        } finally {
            server.stop();
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }

    /**
     * Takes the MusicOnlineFragment from the activity's fragments (the last match wins) and waits
     * up to about 5 s for its labels, requiring exactly two tracks.
     */
    private static MusicOnlineFragment listed(MusicActivity activity) throws InterruptedException {
        MusicOnlineFragment online = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicOnlineFragment) online = (MusicOnlineFragment) f;
        }
        for (int i = 0; i < 100 && online.labels.isEmpty(); i++) waitALittle();
        assertEquals(2, online.labels.size());
        return online;
    }

    /**
     * The sleep lets background threads progress, and idling then runs whatever they posted to the
     * main looper.
     */
    private static void waitALittle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
