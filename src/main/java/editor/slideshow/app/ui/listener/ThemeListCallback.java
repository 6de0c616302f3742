package editor.slideshow.app.ui.listener;

import androidx.annotation.NonNull;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;

import java.util.List;

import app.video.editor.database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server answer for the theme list: the themes are stored, and when the request was forced by a
 * new remote request code that code is remembered, so the next start reads the stored copy.
 */
public class ThemeListCallback implements Callback<List<ThemeOnline>> {
    public final HomeActivity activity;
    public final boolean saveAfterLoad;

    public ThemeListCallback(HomeActivity activity, boolean saveAfterLoad) {
        this.activity = activity;
        this.saveAfterLoad = saveAfterLoad;
    }

    @Override
    public void onResponse(@NonNull Call<List<ThemeOnline>> call, @NonNull Response<List<ThemeOnline>> response) {
        List<ThemeOnline> themes = response.body();
        if (!response.isSuccessful() || themes == null) {
            activity.loadThemesFromDb();
            return;
        }
        DatabaseHelper.getInstance().insertOrUpdate(themes);
        if (saveAfterLoad) {
            activity.saveListThemeRequest(activity.cacheTheme);
        }
        new ThemeLoadRunnable(activity, themes).run();
    }

    @Override
    public void onFailure(@NonNull Call<List<ThemeOnline>> call, @NonNull Throwable t) {
        activity.loadThemesFromDb();
    }
}
