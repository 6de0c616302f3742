package app.ui.fragment;

import android.view.ViewTreeObserver;

import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;

/**
 * Once the unlock button of a locked pack is laid out, sizes its icon to the button's height and
 * stops listening.
 */
public class UnlockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerPagerFragment fragment;

    public UnlockLayoutListener(StickerPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int height = fragment.btnUnlockSticker.getHeight();
        if (height == 0) return;
        fragment.iconUnlock.getLayoutParams().width = height / 2;
        fragment.iconUnlock.getLayoutParams().height = height / 2;
        fragment.iconUnlock.requestLayout();
        fragment.btnUnlockSticker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
