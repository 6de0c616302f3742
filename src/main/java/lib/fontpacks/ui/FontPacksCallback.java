/*
 * Retrofit callback for the font-pack list, and every outcome hides the loading indicator first. A
 * body is turned into JSON once with Gson, and that same string goes to the activity's in-memory
 * field and to the saved cache before the packs are shown. A null body or a failure passes null to
 * showFontPacks.
 */
package lib.fontpacks.ui;

import com.google.gson.Gson;
import com.privoza.networklibs.core.model.Data;

import common.utils.AdController;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The font packs from the server: cached as JSON and listed; on failure the list stays empty.
 */
public class FontPacksCallback implements Callback<Data> {
    public final FontsManagerActivity activity;

    public FontPacksCallback(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Data> call, Response<Data> response) {
        AdController.getInstance().hideLoading(activity);
        // Retrofit gives a null body for non-2xx answers, so server errors also end up here.
        if (response.body() == null) {
            FontsManagerActivity.showFontPacks(activity, null);
            return;
        }
        String json = new Gson().toJson(response.body());
        FontsManagerActivity.setCacheJsonFontData(activity, json);
        FontsManagerActivity.saveCachedJson(activity, json);
        FontsManagerActivity.showFontPacks(activity, response.body().getFontPacks());
    }

    @Override
    public void onFailure(Call<Data> call, Throwable t) {
        AdController.getInstance().hideLoading(activity);
        FontsManagerActivity.showFontPacks(activity, null);
    }
}
