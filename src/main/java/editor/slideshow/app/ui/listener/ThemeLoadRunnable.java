package editor.slideshow.app.ui.listener;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

import java.util.List;

import app.video.core.util.theme.ThemeFileNamer;

/**
 * Fills Home's "new themes" row with the stored themes that are not downloaded yet.
 */
public class ThemeLoadRunnable implements Runnable {
    public final HomeActivity activity;
    public final List<ThemeOnline> themes;

    public ThemeLoadRunnable(HomeActivity activity, List<ThemeOnline> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public void run() {
        List<ThemeOnline> notDownloaded = ThemeFileNamer.filter(themes, true);
        // The adapter holds themeList itself, so it is refilled in place.
        activity.themeList.clear();
        activity.themeList.addAll(notDownloaded);
        activity.themeAdapter.refresh();
        activity.updateNewThemeBadge();
    }
}
