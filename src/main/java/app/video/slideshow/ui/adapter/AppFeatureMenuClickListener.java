/*
 * Debounced click listener that passes the tapped view to AppFeatureHolder.onClickView, so the
 * holder receives the exact view that was hit, and quick repeat taps on a tile are dropped.
 */
package app.video.slideshow.ui.adapter;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.adapter.AppFeatureMenuAdapter;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tap on a "more apps" tile, bound by the holder's view binding.
 */
public class AppFeatureMenuClickListener extends DebouncingOnClickListener {
    public final Object binding;
    public final AppFeatureMenuAdapter.AppFeatureHolder holder;

    public AppFeatureMenuClickListener(Object binding, AppFeatureMenuAdapter.AppFeatureHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClickView(view);
    }
}
