package com.melleno.roujiaosuo.data.api;

import a.w;

import android.util.Log;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static ApiService mainService;
    private static WeChatApi wechatService;
    private static PayApi yijiService;

    public static ApiService getMainService() {
        if(mainService == null) {
            mainService = new Retrofit.Builder()
                    .baseUrl("http://www.mall.example/mobile/")
                    .client(createLoggingClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }

        return mainService;
    }

    public static PayApi getYijiService() {
        if(yijiService == null) {
            yijiService = new Retrofit.Builder()
                    .baseUrl("https://api.dorrafen.com")
                    .client(createSslClient())
                    .client(createLoggingClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PayApi.class);
        }
        return yijiService;
    }

    public static WeChatApi getWechatService() {
        if(wechatService == null) {
            wechatService = new Retrofit.Builder()
                    .baseUrl("https://api.weixin.qq.com/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WeChatApi.class);
        }
        return wechatService;
    }

    private static w createLoggingClient() {
        w.a_2 builder = new w.a_2();
        a.b.a_2 loggingInterceptor = new a.b.a_2(new a.b.a_2.b_2() {
            @Override
            public void a(String message)
            {
                Log.v("LinNet", message);
            }
        });
        loggingInterceptor.a(a.b.a_2.a_3.BODY);
        builder.a(loggingInterceptor)
                .a(10, TimeUnit.SECONDS)
                .b(10, TimeUnit.SECONDS)
                .c(10, TimeUnit.SECONDS);
        return builder.a();
    }

    private static w createSslClient() {
        w.a_2 builder = new w.a_2();
        builder.a(createSslSocketFactory());
        builder.a(new DefaultHostnameVerifier());
        return builder.a();
    }

    private static SSLSocketFactory createSslSocketFactory() {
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

    private static class DefaultHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
