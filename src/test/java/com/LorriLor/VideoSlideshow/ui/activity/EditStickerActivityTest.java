package com.LorriLor.VideoSlideshow.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.makemyvideo.videoshowsliding.editvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import app.slideshow.base.utils.video.VideoMaker;
import common.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class EditStickerActivityTest {

    @Test
    public void builtInStickerPlacedWithItsTimesIsSavedWithResult109() {
        Preferences.put("SHARE_CACHE_STICKER_NEW", "{\"listStickers\":[]}");
        VideoMaker maker = VideoMaker.create();
        ArrayList<LocalImage> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(new LocalImage("/photos/p" + i + ".png"));
        maker.setImages(photos);
        maker.setAudioPath("/music/none.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/none.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStickerActivity.class)
                .putParcelableArrayListExtra("BUNDLE_LIST_CHOSEN_PHOTO", photos);
        EditStickerActivity activity = Robolectric.buildActivity(EditStickerActivity.class, intent).setup().get();
        activity.onViewTouched(activity.findViewById(R.id.ll_add_sticker), null);
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }

        StickerPagerFragment alphabet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerPagerFragment && "Alphabet".equals(((StickerPagerFragment) f).sticker.getName())) {
                alphabet = (StickerPagerFragment) f;
            }
        }
        assertNotNull(alphabet);
        alphabet.onItemClick(alphabet.mGridStickers, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onViewTouched(activity.findViewById(R.id.ln_sticker_save), null);
        activity.onViewTouched(activity.findViewById(R.id.ln_sticker_save), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(109, shadowOf(activity).getResultCode());
        assertEquals(1, maker.getDecors().size());
        Decor sticker = (Decor) maker.getDecors().get(0);
        assertNotNull(sticker.getBitmap());
        assertEquals(maker.getTotalFrames() / 30, (int) sticker.getEndTime());
    }
}
