/*
 * Handles the Retrofit reply of a country lookup, then caches the advertisement under a country
 * code through LoadingActivity. A usable body is trimmed and becomes the code; it is saved as the
 * locale and used for the cache. An error status, a null, empty or unreadable body, or a network
 * failure falls back to the locale read from the activity.
 */
package app.ui.listener;

import androidx.annotation.NonNull;

import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;
import com.privoza.networklibs.core.model.Advertisement;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Country lookup of the splash: the answered code is saved and put on the advertisement; without an
 * answer the advertisement gets the last saved code.
 */
public class CountryCallback implements Callback<ResponseBody> {
    public final LoadingActivity activity;
    public final Advertisement advertisement;

    public CountryCallback(LoadingActivity activity, Advertisement advertisement) {
        this.activity = activity;
        this.advertisement = advertisement;
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        String country = null;
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            try {
                // string() reads the whole body, and trim drops surrounding whitespace, so a body
                // of " US\n" gives "US".
                country = body.string().trim();
            } catch (IOException e) {
                country = null;
            }
        }
        // A blank answer counts as none, so the stored locale is left unchanged and only read for
        // the cache.
        if (country == null || country.isEmpty()) {
            LoadingActivity.cacheAdFor(activity, LoadingActivity.readLocale(activity), advertisement);
            return;
        }
        // Saving before caching keeps the stored locale equal to the code the advertisement is
        // cached under.
        LoadingActivity.saveLocaleFor(activity, country);
        LoadingActivity.cacheAdFor(activity, country, advertisement);
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        // Network errors and exceptions raised while making the call take the same fallback as an
        // empty reply.
        LoadingActivity.cacheAdFor(activity, LoadingActivity.readLocale(activity), advertisement);
    }
}
