/*
 * Builds Retrofit APIs against the school host, which is read from WeldemexApp on each createApi
 * call. getInstance returns a new object every time, so a token set with addTokenHeader applies
 * only to the APIs that this object makes. Each API gets its own client derived from the shared
 * CLIENT, which shares its connection pool. That client carries an interceptor that adds the token
 * and watches for 401.
 */
package com.weldemex.kuozhi.clean.http;

import android.os.Handler;
import android.os.Looper;

import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit APIs of the school server at the app's host setting, with the user's token
 * as a header where addTokenHeader gave one. A 401 answer becomes MessageEvent 401.
 */
public class HttpUtils {
    public static final String TOKEN_HEADER = "X-Auth-Token";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String mToken;

    public static HttpUtils getInstance() {
        return new HttpUtils();
    }

    public HttpUtils addTokenHeader(String token) {
        mToken = token;
        return this;
    }

    public <T> T createApi(Class<T> api) {
        // Copies the token into a final local for the lambda, so a later addTokenHeader on this
        // object does not change an API that is already made.
        final String token = mToken;
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (token != null) {
                request.header(TOKEN_HEADER, token);
            }
            // The 401 check runs after the response arrives, and the response is still returned,
            // so the caller's subscriber also sees the failure.
            Response response = chain.proceed(request.build());
            if (response.code() == 401) {
                // the server refused the token: the screens learn it on the main thread
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new MessageEvent<>(401)));
            }
            return response;
        }).build();
        return new Retrofit.Builder()
                .baseUrl(WeldemexApp.app.schoolHost + "api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(api);
    }
}
