package com.privoza.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.privoza.networklibs.core.ApiService;

import java.util.Locale;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over the app's content server. The server address is one setting: the system property
 * {@code content.server.url} or {@link #setServerUrl(String)}, by default this machine's stub server.
 */
public class RestClient<T> {

    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/";

    private static String serverUrl = System.getProperty("content.server.url", DEFAULT_SERVER_URL);
    private static Retrofit retrofit;

    private final Class<T> serviceClass;

    private RestClient(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static RestClient<ApiService> getInstance() {
        return new RestClient<>(ApiService.class);
    }

    public static <T> RestClient<T> getInstance(Class<T> serviceClass) {
        return new RestClient<>(serviceClass);
    }

    /** The server address, ending with "/"; files and calls are paths below it. */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static synchronized void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
        retrofit = null;
    }

    public ApiService getService() {
        return getRetrofit().create(ApiService.class);
    }

    public T getCustomService() {
        return getRetrofit().create(serviceClass);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The device locale goes with each call, so the server can answer the country.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Accept-Language", Locale.getDefault().toLanguageTag()).build()))
                    .build();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as Retrofit does on a device.
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
