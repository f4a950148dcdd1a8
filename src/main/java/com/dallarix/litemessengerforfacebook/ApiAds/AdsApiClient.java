package com.dallarix.litemessengerforfacebook.ApiAds;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Holds one lazily built client for the ads endpoint in a static field; every call after the first
 * returns that same instance.
 */
public class AdsApiClient {


    /**
     * The system property ads.base.url points the app at another server.
     */
    public static final String BASE_URL = System.getProperty("ads.base.url", "https://ads.example/admin-app/");
    private static Retrofit retrofit = null;
    public static Gson gson;

    static {
        // Lenient Gson with otherwise default settings
        gson = new GsonBuilder().setLenient().create();
    }

    /**
     * Shared builder. getClient adds its logging interceptor to it before the client is created
     * from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * The client is built only while the cached field is null; later calls skip the whole block
     * and return the cached instance.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);

            // Build the Retrofit instance with a Gson converter and the shared OkHttp client
            HttpUrl baseUrl = HttpUrl.get(BASE_URL);
            List<String> pathSegments = baseUrl.pathSegments();
            // The last path segment must be empty, so the URL has to end in '/'. Then a relative
            // path such as api.php resolves to admin-app/api.php rather than replacing admin-app.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }

            Objects.requireNonNull(gson, "gson == null");

            OkHttpClient client = httpClient.build();
            // Callbacks run on the main thread, as on a phone.
            Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;

            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(callbackExecutor).build();
        }
        return retrofit;
    }
}
