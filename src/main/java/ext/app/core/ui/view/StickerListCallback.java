package ext.app.core.ui.view;

import com.LorriLor.VideoSlideshow.ui.view.ChooserSticker;
import com.google.gson.Gson;
import com.privoza.networklibs.core.model.Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's sticker packs: appended after the built-in ones and cached with the remote change
 * count; on failure only the packs already there are shown.
 */
public class StickerListCallback implements Callback<Data> {
    public final ChooserSticker chooser;

    public StickerListCallback(ChooserSticker chooser) {
        this.chooser = chooser;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<Data> call, Response<Data> response) {
        Data body = response.body();
        if (body != null && body.getListStickers() != null) {
            ChooserSticker.getStickers(chooser).addAll(body.getListStickers());
            ChooserSticker.saveCache(chooser, new Gson().toJson(body));
            ChooserSticker.saveCachedCount(chooser, ChooserSticker.getChangeCount(chooser));
        }
        ChooserSticker.showTabs(chooser);
    }

    @Override
    public void onFailure(Call<Data> call, Throwable t) {
        ChooserSticker.showTabs(chooser);
    }
}
