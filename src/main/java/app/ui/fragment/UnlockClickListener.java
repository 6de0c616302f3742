/*
 * Forwards a click on a locked pack's unlock button to the fragment's onUnlockSticker.
 */
package app.ui.fragment;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment_ViewBinding;

/**
 * The unlock button over a locked sticker pack.
 */
public class UnlockClickListener implements View.OnClickListener {
    public final StickerPagerFragment_ViewBinding binding;
    public final StickerPagerFragment target;

    public UnlockClickListener(StickerPagerFragment_ViewBinding binding, StickerPagerFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not passed on; the fragment alone decides what unlocking does.
        target.onUnlockSticker();
    }
}
