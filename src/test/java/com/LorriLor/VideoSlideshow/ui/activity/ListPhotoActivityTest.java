/*
 * Tests the photo picker against MediaStore rows inserted in setUp: four jpeg entries, two in
 * DCIM/Camera and two in Pictures/Trip. Read and write storage are granted before the activity is
 * built. Tests check how photos are grouped by folder, that picks are added to the chosen strip
 * and that three picks start the editor with them. They also check that fewer than three picks
 * show a notice and start nothing.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.LorriLor.VideoSlideshow.App;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ListPhotoActivityTest {
    private ListPhotoActivity picker;

    /**
     * Lays the list out at 600x1200 so the row at that position has a view holder, then clicks it.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each row sets only a relative path, display name and MIME type; no image data is
        // written.
        String[][] photos = {{"DCIM/Camera/", "c.jpg"}, {"Pictures/Trip/", "t1.jpg"},
                {"DCIM/Camera/", "b.jpg"}, {"Pictures/Trip/", "t2.jpg"}};
        for (String[] photo : photos) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.RELATIVE_PATH, photo[0]);
            row.put(MediaStore.Images.Media.DISPLAY_NAME, photo[1]);
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        ActivityController<ListPhotoActivity> controller = Robolectric.buildActivity(ListPhotoActivity.class);
        picker = controller.setup().get();
        // Two seconds of looper time let the picker finish loading the media rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void photosOfTheMediaStoreShowByFolder() {
        assertEquals(2, picker.folders.size());
        // The test does not rely on folder order, so it finds the Trip folder's index first; a
        // folder's cover must be the path of its first photo.
        int trip = picker.folders.get(0).getPath().endsWith("Trip") ? 0 : 1;
        assertTrue(picker.folders.get(1 - trip).getPath().endsWith("Camera"));
        assertEquals(picker.folders.get(trip).getPhotos().get(0).getPath(), picker.folders.get(trip).getCoverPath());

        click(picker.recyclerFolder, trip);
        assertEquals(View.VISIBLE, picker.recyclerPhoto.getVisibility());
        assertEquals(picker.folders.get(trip).getName(), picker.txtFolderName.getText().toString());
        // Opening a folder shows the photo grid, its name in the header, and its two photos.
        assertEquals(2, picker.photoAdapter.getItemCount());
    }

    @Test
    public void pickingThreePhotosStartsTheEditorWithThem() {
        // Clicks photos 0, 1 and 0 of the first folder; the repeated photo counts twice, giving
        // three picks.
        click(picker.recyclerFolder, 0);
        click(picker.recyclerPhoto, 0);
        click(picker.recyclerPhoto, 1);
        click(picker.recyclerPhoto, 0);

        // 100 ms of looper time passes before the start button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeActivityTest.tap(picker.findViewById(R.id.linear_button_start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoMakerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<LocalImage> chosen = next.getParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO");
        assertEquals(3, chosen.size());
        // Chosen photos keep tap order, so the first and third entries have the same path.
        assertEquals(picker.photos.get(1).getPath(), chosen.get(1).getPath());
        assertEquals(chosen.get(0).getPath(), chosen.get(2).getPath());
    }

    @Test
    public void fewerThanThreePhotosShowTheNotice() {
        click(picker.recyclerFolder, 0);
        click(picker.recyclerPhoto, 0);
        click(picker.recyclerPhoto, 1);
        // The strip's remove button takes one out again.
        picker.recyclerPhotoChoose.measure(0, 0);
        picker.recyclerPhotoChoose.layout(0, 0, 600, 200);
        // Removing the strip's first entry leaves one of the two picks.
        picker.recyclerPhotoChoose.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgRemove).performClick();
        assertEquals(1, picker.chosenPhotos.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeActivityTest.tap(picker.findViewById(R.id.linear_button_start));

        // With only one photo chosen, no activity starts and a dialog shows instead.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
