/*
 * Retrofit interface for the payment gateway: one form-encoded POST to gateway.html, relative to
 * the base URL set in RetrofitClient. The JSON reply becomes a CreateTradeResult emitted through
 * an RxJava Observable.
 */
package com.melleno.roujiaosuo.data.api;

import com.melleno.roujiaosuo.data.entity.CreateTradeResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PayApi {

    @FormUrlEncoded
    @POST("gateway.html")
    public Observable<CreateTradeResult> createTrade(
            @Field("signType") String signType,
            @Field("imageVersion") String imageVersion,
            @Field("protocol") String protocol,
            @Field("partnerId") String partnerId,
            @Field("orderNo") String orderNo,
            @Field("merchOrderNo") String merchOrderNo,
            @Field("service") String service,
            @Field("sellerUserId") String sellerUserId,
            @Field("goodsName") String goodsName,
            @Field("tradeAmount") String tradeAmount,
            @Field("returnUrl") String returnUrl,
            @Field("notifyUrl") String notifyUrl,
            @Field("tradeInfo") String tradeInfo,
            @Field("sign") String sign);
}
