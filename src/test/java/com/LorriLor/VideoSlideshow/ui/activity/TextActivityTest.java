/*
 * Drives the text editor screen against a VideoMaker that each test passes in. Texts are typed,
 * timed and styled in the activity and then saved into the maker, which the tests inspect and
 * render. open() loads three photos and a music path into the maker before launch, and each test
 * starts with one text on the canvas. Save finishes with result code 107 and stores the texts as
 * DecorText decors, while back keeps what the maker already held.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.view.CustomTextView;
import com.privoza.libpackfonts.FontsManagerActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.slideshow.base.utils.video.VideoMaker;
import app.slideshow.editor.model.TextAnimation;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /**
     * Prepares the maker and returns an idled activity; later assertions read that same maker
     * object.
     */
    private TextActivity open(VideoMaker maker) {
        ArrayList<LocalImage> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(new LocalImage("/photos/p" + i + ".png"));
        maker.setImages(photos);
        maker.setAudioPath("/music/none.mp3");
        // The shadow media player needs media info for a path before it can play it, so 10000 ms
        // is registered for the music path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/none.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO", photos);
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void confirmText(TextActivity activity, String text) {
        // Opens the input box with an empty start text; OK then applies whatever was typed to the
        // current text.
        activity.showTextEditor("", 0);
        ((EditText) activity.findViewById(R.id.edtText)).setText(text);
        activity.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void editedTextIsSavedIntoTheVideoMakerWithResult107() {
        VideoMaker maker = VideoMaker.create();
        TextActivity activity = open(maker);
        confirmText(activity, "Hello");
        // A null MotionEvent is passed; the save runs through the touch callback alone.
        activity.onViewTouched(activity.findViewById(R.id.ln_text_edit_save), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(107, shadowOf(activity).getResultCode());
        assertEquals(1, maker.getDecors().size());
        DecorText text = (DecorText) maker.getDecors().get(0);
        assertEquals("Hello", text.getText());
        assertNotNull(text.getBitmap());
    }

    @Test
    public void backAfterAnEditRestoresTheOldTexts() {
        VideoMaker maker = VideoMaker.create();
        TextActivity activity = open(maker);
        confirmText(activity, "Hello");
        activity.onViewTouched(activity.findViewById(R.id.ln_text_edit_save), null);
        shadowOf(Looper.getMainLooper()).idle();

        // Reopens on the same maker, which already holds the saved text, so the edit below is made
        // on top of it.
        activity = open(maker);
        confirmText(activity, "Changed");
        // Back without saving must leave the maker with the one earlier text, not the changed one.
        activity.onBackPressed();

        assertEquals(1, maker.getDecors().size());
        assertEquals("Hello", ((DecorText) maker.getDecors().get(0)).getText());
    }

    @Test
    public void emptyTextIsRefusedAndTheOldTextKept() {
        TextActivity activity = open(VideoMaker.create());
        String before = ((DecorText) activity.drawView.getDecor().get(0)).getText();
        // Whitespace-only input counts as empty, and the input box stays open.
        confirmText(activity, "   ");

        assertEquals(activity.getString(R.string.dialog_input_text_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ((DecorText) activity.drawView.getDecor().get(0)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_edtText).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void moreFontsOpensTheStoreAndItsPackIsOfferedOnReturn() throws Exception {
        TextActivity activity = open(VideoMaker.create());
        activity.textEditView.onMoreClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontsManagerActivity.class.getName(), store.getComponent().getClassName());

        // The font is placed one folder below the path the store intent names, where the screen
        // must find downloaded packs on return.
        File font = new File(store.getStringExtra("PATH_TO_SAVE_FONT"), "0123abcd/Pack.ttf");
        font.getParentFile().mkdirs();
        new FileOutputStream(font).close();
        // Request code 128 with result 0 and no data must still make the screen rescan and offer
        // the new pack.
        activity.onActivityResult(128, 0, null);
        shadowOf(Looper.getMainLooper()).idle();

        boolean offered = false;
        // accessFonts returns an untyped list, hence the unchecked cast; any font whose path
        // equals the new file counts.
        for (TextFont f : (List<TextFont>) CustomTextView.accessFonts(activity.textEditView)) {
            offered |= font.getAbsolutePath().equals(f.getPath());
        }
        assertEquals(true, offered);
    }

    private void setRange(TextActivity activity, int start, int end) {
        // Both the timeline view and the activity's end handler get the range, so the activity
        // stores it for the current text.
        activity.timeLineView.setTimeRange(start, end);
        activity.onTimeEndChanged(end);
    }

    /** The decor bitmaps the VideoMaker draws into a frame (decors are drawn through a matrix). */
    private List<Bitmap> decorsDrawn(VideoMaker maker, int frame, boolean withDecors) {
        List<Bitmap> drawn = new ArrayList<>();
        // The overriding canvas records each bitmap passed to the matrix overload of drawBitmap
        // and draws nothing. Bitmaps drawn through other overloads are not recorded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                drawn.add(bitmap);
            }
        };
        maker.drawFrame(canvas, new VideoMaker.LayerCache(), frame, 300, withDecors, 1f);
        return drawn;
    }

    @Test
    public void aSecondTextAddedAfterAStyleTabKeepsEachTextsOwnRange() {
        VideoMaker maker = VideoMaker.create();
        TextActivity activity = open(maker);
        setRange(activity, 1, 3);
        // Choosing tab 1 and then tab 0 switches style tabs and back; after that the add-text box
        // must still be visible.
        activity.textEditView.onPhotoChosen(1);
        activity.textEditView.onPhotoChosen(0);
        View add = activity.findViewById(R.id.ll_add_text);
        assertTrue(add.isShown());
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setRange(activity, 5, 8);
        activity.onViewTouched(activity.findViewById(R.id.ln_text_edit_save), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(107, shadowOf(activity).getResultCode());
        List<DecorText> texts = maker.getDecors();
        assertEquals(2, texts.size());
        assertEquals(1f, texts.get(0).getStartTime(), 0);
        assertEquals(3f, texts.get(0).getEndTime(), 0);
        assertEquals(5f, texts.get(1).getStartTime(), 0);
        assertEquals(8f, texts.get(1).getEndTime(), 0);
        // Taking 30 frames per second, frame 60 is second 2, inside only the first text's 1-to-3
        // range, and frame 180 is second 6, inside only the second's 5-to-8 range.
        assertEquals(List.of(texts.get(0).getBitmap()), decorsDrawn(maker, 60, true));
        assertEquals(List.of(texts.get(1).getBitmap()), decorsDrawn(maker, 180, true));
    }

    @Test
    public void afterTheLastTextIsDeletedItsAddBoxShowsAndAddsANewText() {
        TextActivity activity = open(VideoMaker.create());
        activity.textEditView.onPhotoChosen(1);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // cornersOf returns view coordinates; its first two values are taken as a point, and
        // adding the view's window position turns that point into window coordinates for the root
        // dispatch.
        float[] red = activity.drawView.cornersOf(activity.drawView.getDecor().get(0));
        int[] at = new int[2];
        activity.drawView.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + red[0], at[1] + red[1], 0));
        // One ACTION_DOWN at that point must remove the only text.
        assertEquals(0, activity.drawView.getDecorCount());

        View add = activity.findViewById(R.id.ll_add_text);
        assertTrue(add.isShown());
        assertEquals(false, activity.findViewById(R.id.ll_color).isShown());
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.drawView.getDecorCount());
    }

    @Test
    public void eachAnimationRowAppliesTheEffectItNames() {
        TextActivity activity = open(VideoMaker.create());
        List<TextAnimation> rows = activity.textEditView.animations;
        for (int i = 0; i < rows.size(); i++) {
            activity.textEditView.onAnimationChosen(i);
            // Each row name is upper-cased with spaces turned into underscores and must begin with
            // the applied animation's name; a row named Fade In passes if the applied value is
            // FADE or FADE_IN.
            String name = rows.get(i).getName().toUpperCase().replace(' ', '_');
            String applied = ((DecorText) activity.drawView.getDecor().get(0)).getAnimation().name();
            assertTrue(name + " applies " + applied, name.startsWith(applied));
        }
    }

    @Test
    public void theAnimatedTextIsClearedFromThePreviewWhenThePreviewEnds() {
        VideoMaker maker = VideoMaker.create();
        TextActivity activity = open(maker);
        activity.onAnimationChosen(2);
        // Twenty seconds of looper time lets the preview run past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(false, activity.animating);
        // With the decor flag off, nothing may be drawn through the matrix overload at frame 60,
        // so the preview's text is no longer part of the maker's frames.
        assertEquals(0, decorsDrawn(maker, 60, false).size());
    }
}
