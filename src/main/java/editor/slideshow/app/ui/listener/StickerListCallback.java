package editor.slideshow.app.ui.listener;

import androidx.annotation.NonNull;

import com.LorriLor.VideoSlideshow.ui.activity.HomeActivity;
import com.google.gson.Gson;
import com.privoza.networklibs.core.model.Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server answer for the sticker packs: the JSON is cached with the request code it answers, and
 * the packs not yet fully downloaded are added to Home's "new stickers" row.
 */
public class StickerListCallback implements Callback<Data> {
    public final HomeActivity activity;

    public StickerListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
        Data body = response.body();
        if (!response.isSuccessful() || body == null || body.getListStickers() == null) {
            activity.loadCachedStickers();
            return;
        }
        activity.saveCachedStickers(new Gson().toJson(body));
        activity.saveListStickerRequest(activity.cacheSticker);
        activity.appendStickers(activity.filterDownloadable(body.getListStickers()));
        activity.updateNewStickerBadge();
    }

    @Override
    public void onFailure(@NonNull Call<Data> call, @NonNull Throwable t) {
        activity.loadCachedStickers();
    }
}
