/*
 * Settles the category view on the default theme. If the view's selected theme already has id 1,
 * it is kept. Otherwise a fresh id-1 theme is built, named AppConfig.DEFAULT_THEME_NAME and marked
 * downloaded. Either way the theme is saved, set back on the view, and only then passed to the
 * callback, so the callback receives a theme that is already stored and selected.
 */
package app.video.editor.ui.view;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;

import app.config.AppConfig;
import app.video.core.util.theme.ThemeFileNamer;
import common.util.MainThreadPoster;

/**
 * The bundled default theme (id 1): stored, so the editor can read it back by id, selected, and
 * handed to the callback.
 */
public class ThemeLoadTask implements Runnable {
    private final CustomCategoryView view;
    private final MainThreadPoster.Callback<ThemeOnline> callback;

    public ThemeLoadTask(CustomCategoryView view, MainThreadPoster.Callback<ThemeOnline> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThemeOnline theme = CustomCategoryView.getSelectedTheme(view);
        // A null selection or any theme with another id is replaced, not reused.
        if (theme == null || theme.getId() != 1) {
            theme = new ThemeOnline();
            theme.setId(1);
            theme.setName(AppConfig.DEFAULT_THEME_NAME);
            theme.setDownloaded(true);
        }
        ThemeFileNamer.saveTheme(theme);
        CustomCategoryView.setSelectedTheme(view, theme);
        callback.onResult(theme);
    }
}
