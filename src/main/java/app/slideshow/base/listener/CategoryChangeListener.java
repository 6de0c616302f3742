package app.slideshow.base.listener;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import app.slideshow.editor.util.ResourceHelper;

/**
 * What the editor's category bar (themes, duration, music, sticker, filter, subtitle,
 * transition) asks of the editor.
 */
public interface CategoryChangeListener {
    void loadTheme(ThemeOnline theme, int id);

    void selectTheme(ThemeOnline theme, long id);

    void onTransitionSelected(ResourceHelper.TransitionType type);

    void onDurationChanged(float duration);

    void onFilterSelected();

    void onStickerSelected();

    void onPickAudio();

    void onSubtitleSelected();
}
