/*
 * Lazily builds three Retrofit service proxies, for the main site, payment and WeChat. Each getter
 * creates its proxy on first call and caches it in a static field, so later calls return the same
 * object. Base URLs come from system properties, with built-in defaults when a property is unset.
 * The services return RxJava Observables and parse JSON with Gson.
 */
package com.melleno.roujiaosuo.data.api;

import android.util.Log;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Cached proxies; null until their getter first runs, then reused for the life of the process.
     */
    private static ApiService mainService;
    private static WeChatApi wechatService;
    private static PayApi yijiService;

    public static ApiService getMainService() {
        if(mainService == null) {
            // Uses the logging client, so every main-site request and response body is written to
            // logcat.
            mainService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("roujiaosuo.mainUrl", "http://www.mall.example/mobile/"))
                    .client(createLoggingClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }

        return mainService;
    }

    /**
     * Follows the same build-once-and-cache pattern as getMainService, with PayApi as the service
     * interface.
     */
    public static PayApi getYijiService() {
        if(yijiService == null) {
            yijiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("roujiaosuo.payUrl", "https://api.dorrafen.com"))
                    .client(createSslClient())
                    .client(createLoggingClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PayApi.class);
        }
        return yijiService;
    }

    /**
     * No client is set here, so Retrofit creates a plain OkHttpClient with no logging and OkHttp's
     * default timeouts.
     */
    public static WeChatApi getWechatService() {
        if(wechatService == null) {
            wechatService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("roujiaosuo.wxUrl", "https://api.weixin.qq.com/"))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WeChatApi.class);
        }
        return wechatService;
    }

    /**
     * A new builder is used on every call, so each service that calls this gets its own client and
     * connection pool.
     */
    private static OkHttpClient createLoggingClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Routes OkHttp's log lines to Android verbose logging under the tag LinNet instead of
        // standard output.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message)
            {
                Log.v("LinNet", message);
            }
        });
        // BODY level logs request and response lines, headers and full bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The connect, read and write phases each get up to 10 seconds. A slower phase fails the
        // call with an IOException, which reaches the Observable's onError.
        builder.addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Builds a client whose TLS socket factory and hostname verifier come from the platform
     * defaults below.
     */
    private static OkHttpClient createSslClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(createSslSocketFactory());
        builder.hostnameVerifier(new DefaultHostnameVerifier());
        return builder.build();
    }

    private static SSLSocketFactory createSslSocketFactory() {
        // Stays null if getting or initialising the TLS context throws, because the catch block is
        // empty.
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default ones check the server certificate
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }

    /**
     * Delegates to HttpsURLConnection's default verifier, so hostname checks match the platform's
     * standard behaviour.
     */
    private static class DefaultHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
