package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.AppUpdate;
import com.privoza.networklibs.core.model.Data;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app server's calls. Paths are relative to {@link com.privoza.networklibs.core.network.RestClient#getServerUrl()}.
 */
public interface ApiService {

    /** The body is the two-letter country code, e.g. "US". */
    @GET
    Call<ResponseBody> getLocalISO(@Url String url);

    @GET("App/CheckUpdate/CheckUpdate.php")
    Call<AppUpdate> getCheckUpdate(@Query("package_name") String packageName, @Query("language") String languageCode);

    /** The sticker packs; {@code path} is the list script, e.g. "App/VideoEditor/Stickers/VideoMaker_Example_Stickers.php". */
    @GET
    Call<Data> getListSticker(@Url String path, @Query("device_info") String deviceInfo);

    @GET("App/PhotoEditor/Fonts/FontPacks.php")
    Call<Data> getListFontPacks(@Query("package_name") String packageName, @Query("device_info") String deviceInfo);

    @GET("App/VideoEditor/Music/VideoMaker_Music.php")
    Call<Data> getListMusic(@Query("device_info") String deviceInfo);
}
