package app.dialog;

import androidx.viewpager.widget.ViewPager;

import com.LorriLor.VideoSlideshow.dialog.DialogDownloadStickerInMenu;

/**
 * Paging in the sticker pack dialog shows that pack's name, count, arrows and unlock state.
 */
public class StickerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final DialogDownloadStickerInMenu dialog;

    public StickerPageListener(DialogDownloadStickerInMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.position = position;
        dialog.bindStickerInfo();
        dialog.updateNavArrows();
        dialog.updateUnlockState();
    }
}
