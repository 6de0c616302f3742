/*
 * Gives the music picker a fake media provider holding two tracks, switches to the device tab and
 * picks the first track with a trimmed range. The picker must then finish with result code 103 and
 * the track's path, name, range and duration. The provider and the permission are set up before
 * the activity is built, so the local fragment's query finds the rows.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorriLor.VideoSlideshow.ui.fragment.MusicLocalFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    /** The device's audio as the MediaStore reports it: path, title, duration in ms. */
    public static class AudioProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds the cursor from whatever projection the caller passes, so each row's three values
         * match the columns only when the query asks for path, title and duration in that order;
         * selection, arguments and sort order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/music/calm.mp3", "Calm", 95000L});
            cursor.addRow(new Object[]{"/music/drum.mp3", "Drum", 30000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localTrackChosenWithARangeReturns103() {
        // Registered under the authority "media", so content queries on MediaStore URIs reach this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new AudioProvider());
        // The audio-read permission is granted up front so the picker can read local audio without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // A real measure and layout at 1080 by 1920 gives the pager and tabs sizes before the tab
        // click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        TextView online = activity.findViewById(R.id.txt_music_online), mobile = activity.findViewById(R.id.txt_music_offline);
        assertEquals(Color.BLACK, online.getCurrentTextColor());
        activity.findViewById(R.id.Tutorial_offline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(Color.BLACK, mobile.getCurrentTextColor());
        assertEquals("Mobile", activity.tabLayout.getTabAt(1).getText().toString());
        MusicLocalFragment local = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicLocalFragment) local = (MusicLocalFragment) f;
        }

        // Both provider rows become labels, and index 0 is the Calm track.
        assertEquals(2, local.labels.size());
        local.onItemClick(0);
        local.trimView.setTimeRange(10, 40);
        local.useChosen();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(103, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("/music/calm.mp3", result.getStringExtra("path"));
        assertEquals("Calm", result.getStringExtra("name"));
        assertEquals(10, result.getIntExtra("start", -1));
        assertEquals(40, result.getIntExtra("end", -1));
        // The duration extra is in seconds: the provider's 95000 ms becomes 95.
        assertEquals(95, result.getIntExtra("duration", -1));
    }
}
