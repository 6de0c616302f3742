package app.video.slideshow.ui.adapter;

import android.view.View;

import com.LorriLor.VideoSlideshow.ui.adapter.ThemeNewMenuAdapter;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tap on a theme thumbnail of Home's "new themes" row, bound by the holder's view binding.
 */
public class ThemeNewMenuClickListener extends DebouncingOnClickListener {
    public final Object binding;
    public final ThemeNewMenuAdapter.ThemeNewMenuHolder holder;

    public ThemeNewMenuClickListener(Object binding, ThemeNewMenuAdapter.ThemeNewMenuHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
