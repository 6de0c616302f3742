/*
 * Plain click listener from the holder's view binding. It hands each tap straight to
 * AnimationStickerHolder.onClickView, and the holder decides which entrance animation the tap
 * picks.
 */
package app.video.slideshow.ui.adapter;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.adapter.AnimationStickerAdapter;
import com.LorriLor.VideoSlideshow.ui.adapter.AnimationStickerAdapter$AnimationStickerHolder_ViewBinding;

/**
 * A tap on an entrance animation of the sticker screen.
 */
public class AnimationStickerClickListener implements View.OnClickListener {
    public final AnimationStickerAdapter$AnimationStickerHolder_ViewBinding binding;
    public final AnimationStickerAdapter.AnimationStickerHolder target;

    public AnimationStickerClickListener(AnimationStickerAdapter$AnimationStickerHolder_ViewBinding binding, AnimationStickerAdapter.AnimationStickerHolder target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Not debounced, unlike the listeners built on DebouncingOnClickListener, so quick repeat
        // taps each reach the holder.
        target.onClickView();
    }
}
