/*
 * Retrofit interface for WeChat's OAuth endpoints. The usual flow exchanges a login code for an
 * access token and openid, then passes both to getUserInfo to fetch the profile. Both calls are
 * form-encoded POSTs.
 */
package com.melleno.roujiaosuo.data.api;

import com.melleno.roujiaosuo.data.entity.WeChatUserInfoResult;
import com.melleno.roujiaosuo.data.entity.WxLoginResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface WeChatApi {
    /**
     * grantType is sent under the key grant_type; the Java parameter names do not decide the wire
     * keys.
     */
    @FormUrlEncoded
    @POST("sns/oauth2/access_token")
    public Observable<WxLoginResult> getAccessToken(@Field("appid") String appid,
                                      @Field("secret") String secret,
                                      @Field("code") String code,
                                      @Field("grant_type") String grantType);


    @FormUrlEncoded
    @POST("sns/userinfo")
    public Observable<WeChatUserInfoResult> getUserInfo(@Field("access_token") String accessToken,
                                             @Field("openid") String openId);
}
