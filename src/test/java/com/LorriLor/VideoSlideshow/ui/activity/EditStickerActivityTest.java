/*
 * Exercises the sticker editor under Robolectric through helpers that open it on three placeholder
 * photos and a 10 s track, open the sticker chooser, and lay the window out at 1080x1920. Touches
 * go through the decor view, so they reach views by hit-testing as on a device. Tests place
 * stickers from the built-in "Alphabet" pack or from a "Hearts" pack served by a local
 * ContentServer, and set their times by dragging timeline handles. They then check result code
 * 109, the Decor list kept in the VideoMaker, playback, and behaviour after the activity is
 * recreated. Each test first writes the SHARE_CACHE_STICKER_NEW preference: a JSON object with an
 * empty list in most tests, an empty string in the server test.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.LorriLor.VideoSlideshow.ui.view.CustomTimeLineTrimView;
import com.LorriLor.VideoSlideshow.ui.view.NewVideoTabIconIndicator;
import com.privoza.networklibs.core.network.RestClient;
import com.privoza.networklibs.core.network.RestClientTest;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.slideshow.base.utils.video.VideoMaker;
import app.config.AppConfig;
import common.util.Preferences;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class EditStickerActivityTest {

    /** Opens the editor on three photos, taps "add sticker" and waits until the pack pages are laid out. */
    private static EditStickerActivity openChooser(VideoMaker maker) throws InterruptedException {
        // The activity from setup() goes straight into choose, so the chooser is open before the
        // test sees it.
        return choose(open(maker).get());
    }

    private static ActivityController<EditStickerActivity> open(VideoMaker maker) {
        // The photo paths need not exist; the same list goes to the maker and into the intent
        // extra, so both sides see the same three photos.
        ArrayList<LocalImage> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(new LocalImage("/photos/p" + i + ".png"));
        maker.setImages(photos);
        maker.setAudioPath("/music/none.mp3");
        // Gives the track a 10000 ms duration with the shadow player, so the editor's player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/none.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStickerActivity.class)
                .putParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO", photos);
        return Robolectric.buildActivity(EditStickerActivity.class, intent).setup();
    }

    /**
     * Taps add-sticker, then runs 20 rounds, each of 50 ms of real sleep, 500 ms of main-looper
     * time and a fresh layout. That is about 1 s of wall time for work off the main thread and 10
     * s of looper time. The layout in each round lets the pager build its pack pages, which pack()
     * then looks up.
     */
    private static EditStickerActivity choose(EditStickerActivity activity) throws InterruptedException {
        activity.onViewTouched(activity.findViewById(R.id.ll_add_sticker), null);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            layOut(activity);
        }
        return activity;
    }

    /**
     * Measures the decor view at exactly 1080x1920 and lays it out; without this the views keep
     * zero size, and getLocationInWindow and touch hit-tests find nothing. Returns the root so
     * callers can dispatch touches to it.
     */
    private static View layOut(EditStickerActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** A finger on the screen drags the timeline's handle at one second to another. */
    private static void drag(EditStickerActivity activity, int from, int to) {
        View root = layOut(activity);
        // The timeline's toX turns a second into an x offset, and the window location turns that
        // offset into window coordinates.
        CustomTimeLineTrimView timeline = activity.trimView;
        int[] at = new int[2];
        timeline.getLocationInWindow(at);
        float y = at[1] + timeline.getHeight() / 2f;
        float[] xs = {at[0] + timeline.toX(from), at[0] + timeline.toX(to), at[0] + timeline.toX(to)};
        // Down at the first second, then move and up at the second one, with event times t, t+1
        // and t+2 ms, all on the timeline's vertical middle.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], xs[i], y, 0));
    }

    /**
     * Returns the pack page whose sticker has the given name, or null when no such page has been
     * created yet.
     */
    private static StickerPagerFragment pack(EditStickerActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerPagerFragment && name.equals(((StickerPagerFragment) f).sticker.getName())) {
                return (StickerPagerFragment) f;
            }
        }
        return null;
    }

    /** Taps a sticker of the pack, then Done, which closes the chooser. */
    private static void place(EditStickerActivity activity, StickerPagerFragment pack, int position) {
        // Calls the grid's click handler directly, passing the position as both position and id.
        pack.onItemClick(pack.mGridStickers, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, R.id.ln_sticker_save);
        // After Done the chooser must be hidden.
        assertEquals(View.GONE, activity.chooserSticker.getVisibility());
    }

    /** A finger taps the middle of a view on the screen. */
    private static void tapAt(View root, View view) {
        // Down and up share one time and the view's centre in window coordinates, and go to the
        // root so the window decides which view gets them.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(EditStickerActivity activity, int id) {
        // Unlike tapAt, this calls the activity's handler directly with a null event and skips
        // hit-testing.
        activity.onViewTouched(activity.findViewById(id), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Places the pack's first sticker, drags its start handle from second 0 to 1, and saves. The
     * save must give result 109 and exactly one decor, which is returned.
     */
    private static Decor placeFirstAndSave(EditStickerActivity activity, StickerPagerFragment pack, VideoMaker maker) {
        place(activity, pack, 0);
        drag(activity, 0, 1);
        tap(activity, R.id.ln_sticker_save);
        assertEquals(109, shadowOf(activity).getResultCode());
        assertEquals(1, maker.getDecors().size());
        return (Decor) maker.getDecors().get(0);
    }

    @Test
    public void builtInStickerPlacedWithItsTimesIsSavedWithResult109() throws InterruptedException {
        Preferences.put("SHARE_CACHE_STICKER_NEW", "{\"listStickers\":[]}");
        VideoMaker maker = VideoMaker.create();
        EditStickerActivity activity = openChooser(maker);
        StickerPagerFragment alphabet = pack(activity, "Alphabet");
        assertNotNull(alphabet);
        Decor sticker = placeFirstAndSave(activity, alphabet, maker);
        assertNotNull(sticker.getBitmap());
        // The end time, cut to an int, must equal getTotalFrames() / 30 with integer division; for
        // example, 300 frames give 10.
        assertEquals(maker.getTotalFrames() / 30, (int) sticker.getEndTime());
    }

    @Test
    public void aSecondStickerLeavesTheFirstOnesRangeAndTheSaveHoldsBoth() throws InterruptedException {
        Preferences.put("SHARE_CACHE_STICKER_NEW", "{\"listStickers\":[]}");
        VideoMaker maker = VideoMaker.create();
        EditStickerActivity activity = openChooser(maker);
        StickerPagerFragment alphabet = pack(activity, "Alphabet");
        // The same frames/30 value, where the new sticker's end handle starts.
        int end = maker.getTotalFrames() / 30;
        place(activity, alphabet, 0);
        drag(activity, 0, 1);
        // Moves the first sticker's end handle from the last second to second 3, giving it the
        // range 1 to 3.
        drag(activity, end, 3);
        tap(activity, R.id.ll_add_sticker);
        // The second sticker is placed after the chooser is opened again, and it must keep the
        // full default range from 0 to end.
        place(activity, alphabet, 1);
        tap(activity, R.id.ln_sticker_save);

        assertEquals(109, shadowOf(activity).getResultCode());
        List<Decor> saved = maker.getDecors();
        assertEquals(2, saved.size());
        // The saved list follows placement order: the first sticker's start and end, then the
        // second's.
        assertEquals(List.of(1f, 3f, 0f, (float) end), List.of(saved.get(0).getStartTime(), saved.get(0).getEndTime(),
                saved.get(1).getStartTime(), saved.get(1).getEndTime()));
    }

    @Test
    public void draggingTheSeekBarOfAReopenedEditorPlaysTheMusicAndKeepsItsSticker() {
        Preferences.put("SHARE_CACHE_STICKER_NEW", "{\"listStickers\":[]}");
        VideoMaker maker = VideoMaker.create();
        // A decor is added to the maker before the activity opens, as when an editor is reopened.
        maker.addDecor(new Decor(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        EditStickerActivity activity = open(maker).get();
        // As on a device, a call the player's state does not allow puts it in its error state.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // A real tap on the seek bar's centre must start playback and must leave the existing
        // decor in place.
        tapAt(layOut(activity), activity.seekBar);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(1, maker.getDecors().size());
    }

    @Test
    public void aRecreatedEditorsPackPagesStayOpenToTaps() throws InterruptedException {
        Preferences.put("SHARE_CACHE_STICKER_NEW", "{\"listStickers\":[]}");
        VideoMaker maker = VideoMaker.create();
        ActivityController<EditStickerActivity> controller = open(maker);
        // The chooser is opened on the first instance; after recreate() it is opened again on the
        // new one.
        choose(controller.get());
        EditStickerActivity activity = choose(controller.recreate().get());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // On every pack page of the recreated editor the unlock overlay must be hidden.
            if (f instanceof StickerPagerFragment) assertEquals(View.GONE, ((StickerPagerFragment) f).rootUnlock.getVisibility());
        }
        place(activity, pack(activity, "Alphabet"), 0);
        // A sticker placed after recreation must still reach the draw view.
        assertEquals(1, activity.drawView.getDecorCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverPackIsListedUnlockedDownloadedAndPlaced() throws Exception {
        // Port 0 lets the server take any free port; getUrl then reports where it listens.
        ContentServer server = ContentServer.start(RestClientTest.contentDir(), 0);
        try {
            RestClient.setServerUrl(server.getUrl());
            Preferences.put("SHARE_CACHE_STICKER_NEW", "");
            VideoMaker maker = VideoMaker.create();
            EditStickerActivity activity = openChooser(maker);
            StickerPagerFragment hearts = pack(activity, "Hearts");
            assertNotNull(hearts);
            // The tab at the same index as the pack in the chooser's sticker list belongs to that
            // pack.
            int index = activity.chooserSticker.stickers.indexOf(hearts.sticker);
            NewVideoTabIconIndicator.TabItem tab = (NewVideoTabIconIndicator.TabItem) activity.chooserSticker.tabSticker.tabContainer.getChildAt(index);
            tapAt(layOut(activity), tab.titleView);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(activity);
            // Tapping the tab title must move the pager to that pack and mark the tab with a
            // visible underline, the primary text colour and the expected underline colour.
            assertEquals(index, activity.chooserSticker.viewPager.getCurrentItem());
            assertEquals(View.VISIBLE, tab.underline.getVisibility());
            assertEquals(activity.getColor(R.color.color_text_primary), tab.titleView.getCurrentTextColor());
            assertEquals(0xFF7C4DFF, ((ColorDrawable) tab.underline.getBackground()).getColor());
            ArrayList<View> words = new ArrayList<>();
            // Exactly one view under the unlock button must show "Unlock", in the primary text
            // colour.
            hearts.btnUnlockSticker.findViewsWithText(words, "Unlock", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, words.size());
            assertEquals(activity.getColor(R.color.color_text_primary), ((TextView) words.get(0)).getCurrentTextColor());
            // Taps the unlock button, then the unlock button of the download dialog it opens.
            HomeActivityTest.tap(hearts.btnUnlockSticker);
            shadowOf(Looper.getMainLooper()).idle();
            HomeActivityTest.tap(hearts.downloadDialog.linearBtnUnlockSticker);
            File image = new File(AppConfig.stickerFolder, "Hearts/image_1.png");
            // Polls up to 100 times while the unlock overlay stays visible, sleeping in real time
            // as well as idling the looper, so work off the main thread can finish.
            for (int i = 0; i < 100 && hearts.rootUnlock.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.isFile());
            Decor sticker = placeFirstAndSave(activity, hearts, maker);
            // The placed sticker's bitmap must be as wide as the downloaded first image of the
            // pack.
            assertEquals(BitmapFactory.decodeFile(image.getPath()).getWidth(), sticker.getBitmap().getWidth());
            // The drag in placeFirstAndSave must have set the start to second 1.
            assertEquals(1, (int) sticker.getStartTime());
        } finally {
            server.stop();
            // The finally block restores the default URL, so later tests do not call a stopped
            // server.
            RestClient.setServerUrl(RestClient.DEFAULT_SERVER_URL);
        }
    }
}
