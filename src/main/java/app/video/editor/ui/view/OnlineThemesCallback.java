/*
 * Retrofit callback for the remote theme list that CustomCategoryView requests. A successful
 * response with a body does several things: each theme is marked downloaded or not from what is on
 * disk, then stored through ThemeFileNamer. The batch is appended to the view's theme items and
 * the adapter is refreshed. An unsuccessful response, a null body and a transport failure all load
 * the stored themes instead.
 */
package app.video.editor.ui.view;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.view.CustomCategoryView;

import java.util.List;

import app.video.core.util.theme.ThemeFileNamer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's theme list: listed after the built-in entries and stored; with reload, the remote
 * list version is remembered. On failure the stored list is shown.
 */
public class OnlineThemesCallback implements Callback<List<ThemeOnline>> {
    private final CustomCategoryView view;
    /**
     * When true, a successful load also saves the view's current video theme version as the cached
     * one.
     */
    private final boolean reload;

    public OnlineThemesCallback(CustomCategoryView view, boolean reload) {
        this.view = view;
        this.reload = reload;
    }

    @Override
    public void onResponse(Call<List<ThemeOnline>> call, Response<List<ThemeOnline>> response) {
        List<ThemeOnline> themes = response.body();
        // HTTP errors and missing bodies take the same stored-list path as onFailure, so nothing
        // from a bad response is added.
        if (!response.isSuccessful() || themes == null) {
            CustomCategoryView.accessLoadLocalThemes(view);
            return;
        }
        for (ThemeOnline theme : themes) {
            // The downloaded flag is set before saving, so the stored copy records whether the
            // theme's files were present at this moment.
            theme.setDownloaded(ThemeFileNamer.isOnDisk(theme));
            ThemeFileNamer.saveTheme(theme);
        }
        CustomCategoryView.getThemeItems(view).addAll(themes);
        if (reload) {
            CustomCategoryView.accessSaveCachedTheme(view, CustomCategoryView.getVideoThemeVersion(view));
        }
        CustomCategoryView.accessRefreshThemeAdapter(view);
    }

    @Override
    public void onFailure(Call<List<ThemeOnline>> call, Throwable t) {
        CustomCategoryView.accessLoadLocalThemes(view);
    }
}
