package com.brirador.carrierutc.connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseUrl {

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * The API's base URL: the system property "carrierutc.api.url" when set (runs and tests point
     * it at the stand-in server on this machine), else the production base.
     */
    public static String getBaseUrl() {
        return System.getProperty("carrierutc.api.url", "https://api.sample-org.example/api/");
    }

    /**
     * One shared client, rebuilt only when the base URL setting has changed. Replies are handed
     * to the callbacks on the main thread, as Retrofit does on a device.
     */
    public static synchronized Retrofit getClient() {
        String url = getBaseUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
