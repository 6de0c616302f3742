package app.video.editor.ui.view;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;

import java.util.List;

import app.video.core.util.theme.ThemeFileNamer;

/**
 * After the stored themes are listed: a theme counts as downloaded only while its files are on
 * disk, so one whose folder was removed offers the download again.
 */
public class LocalThemesTask implements Runnable {
    private final CustomCategoryView view;
    private final List<ThemeOnline> themes;

    public LocalThemesTask(CustomCategoryView view, List<ThemeOnline> themes) {
        this.view = view;
        this.themes = themes;
    }

    @Override
    public void run() {
        for (ThemeOnline theme : themes) {
            theme.setDownloaded(ThemeFileNamer.getThemeDir(theme).isDirectory());
        }
        CustomCategoryView.accessRefreshThemeAdapter(view);
    }
}
