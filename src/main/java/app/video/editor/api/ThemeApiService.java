/*
 * Retrofit declaration of the theme list request: a GET carrying the device info as the
 * device_info query parameter, whose response body becomes a list of themes.
 */
package app.video.editor.api;

import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The online theme list, used through {@code RestClient.getInstance(ThemeApiService.class).getCustomService()}.
 */
public interface ThemeApiService {

    @GET("App/VideoEditor/Themes/VideoMaker_Themes.php")
    Call<List<ThemeOnline>> getThemes(@Query("device_info") String deviceInfo);
}
