/*
 * Declares the client side of a form-and-query HTTP API, where each method describes one request
 * that Retrofit turns into a call on a relative PHP path resolved against the base URL of the
 * Retrofit instance that builds it. Many methods share one script, such as global_api.php or
 * mybuy_api.php, and are told apart only by the action string the caller passes. Each returns an
 * RxJava 1 Observable, so the request is not sent until something subscribes. Nearly every call
 * after the login group takes a token string, so the interface keeps no state and callers supply
 * the session value on every request.
 */
package com.melleno.roujiaosuo.data.api;

import okhttp3.ResponseBody;

import com.melleno.roujiaosuo.data.entity.AdBean;
import com.melleno.roujiaosuo.data.entity.CaiGouResult;
import com.melleno.roujiaosuo.data.entity.CaiGouXQResult;
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.DingDanResult;
import com.melleno.roujiaosuo.data.entity.DingDanXqResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;
import com.melleno.roujiaosuo.data.entity.FaPiaoXQResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.GouMaiResult;
import com.melleno.roujiaosuo.data.entity.HelpResult;
import com.melleno.roujiaosuo.data.entity.IndexResult;
import com.melleno.roujiaosuo.data.entity.JuBaoReasonResult;
import com.melleno.roujiaosuo.data.entity.LastPurchaseBean;
import com.melleno.roujiaosuo.data.entity.LastSupplyBean;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.MsgDetailResult;
import com.melleno.roujiaosuo.data.entity.MsgDianResult;
import com.melleno.roujiaosuo.data.entity.MsgResult;
import com.melleno.roujiaosuo.data.entity.NoticeResult;
import com.melleno.roujiaosuo.data.entity.OneAddressXiangQingResult;
import com.melleno.roujiaosuo.data.entity.PingLunResult;
import com.melleno.roujiaosuo.data.entity.PingLunXQResult;
import com.melleno.roujiaosuo.data.entity.PriceTrendResult;
import com.melleno.roujiaosuo.data.entity.ReMenSouSuoResult;
import com.melleno.roujiaosuo.data.entity.RecommendDetailResult;
import com.melleno.roujiaosuo.data.entity.RecommendResult;
import com.melleno.roujiaosuo.data.entity.RecordResult;
import com.melleno.roujiaosuo.data.entity.RenZhengInfoResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.data.entity.ShangPinXQResult;
import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;
import com.melleno.roujiaosuo.data.entity.SupplyDetailBean;
import com.melleno.roujiaosuo.data.entity.SureDingDanResult;
import com.melleno.roujiaosuo.data.entity.UploadPhotoResult;
import com.melleno.roujiaosuo.data.entity.VersionBean;
import com.melleno.roujiaosuo.data.entity.WuLiuDongTaiBean;
import com.melleno.roujiaosuo.data.entity.WxBingingInfoResult;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.data.entity.ZiXunFeiLeiResult;
import com.melleno.roujiaosuo.data.entity.ZiXunResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /*********************************************************************
     * 登录注册模块
     */

    /**
     * 请求注册短信验证码
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Observable<ReturnResult2> requestRegisterCode(@Field("action") String action,
                                                  @Field("mobile") String mobile,
                                                  @Field("types") String types);

    /**
     * 修改密码时，通过手机号请求验证码
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Observable<ReturnResult2> requestVerifyCode(@Field("action") String action,
                                                @Field("mobile") String mobile,
                                                @Field("types") String types,
                                                @Field("codetype") String codetype);

    /**
     * 通过用户名注册时，请求验证码
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Observable<ReturnResult2> registerByUsername(@Field("action") String action,
                                                 @Field("mobile_code") String mobile_code,
                                                 @Field("username") String username,
                                                 @Field("code") String code,
                                                 @Field("password") String password);

    /**
     * 注册接口(动态Map)
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Observable<ReturnResult2> registerByParams(@FieldMap Map<String, String> params);

    /**
     * 通过手机注册模块
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Observable<LoginResult> registerWithCode(@Field("action") String action,
                                             @Field("regid") String regid,
                                             @Field("mobile_code") String mobile_code,
                                             @Field("mobile") String mobile,
                                             @Field("password") String password,
                                             @Field("code") String code,
                                             @Field("truename") String truename);

    /**
     * 通过微信注册模块
     */
    @FormUrlEncoded
    @POST("register_api.php")
    Observable<LoginResult> registerWithSocial(@Field("action") String action,
                                             @Field("regid") String regid,
                                             @Field("mobile_code") String mobile_code,
                                             @Field("mobile") String mobile,
                                             @Field("password") String password,
                                             @Field("code") String code,
                                             @Field("truename") String truename,
                                             @Field("unionid") String unionid,
                                             @Field("nickname") String nickname);


    /**
     * 登录模块
     */
    @FormUrlEncoded
    @POST("login_api.php")
    Observable<LoginResult> loginByMobileCode(@Field("action") String action,
                                              @Field("mobile_code") String mobile_code,
                                              @Field("username") String username,
                                              @Field("code") String code,
                                              @Field("deviceapp") String deviceapp,
                                              @Field("types") String types);

    /**
     * Password login posts action, username, password and deviceapp to the same login_api.php used
     * by the code, WeChat and union-id logins. Unlike loginByMobileCode, it sends no mobile_code,
     * code or types fields, and it is parsed into the same LoginResult type. The action value
     * passed here must be one the script answers with a LoginResult-shaped body; otherwise
     * conversion of the response may fail or leave fields empty.
     */
    @FormUrlEncoded
    @POST("login_api.php")
    Observable<LoginResult> loginByPassword(@Field("action") String action,
                                            @Field("username") String username,
                                            @Field("password") String password,
                                            @Field("deviceapp") String deviceapp);

    /**
     * 微信登录，未绑定的用户登录请求此接口
     */
    @FormUrlEncoded
    @POST("login_api.php")
    Observable<LoginResult> loginWithWeixin(@Field("action") String action,
                                            @Field("username") String username,
                                            @Field("password") String password,
                                            @Field("unionid") String unionid,
                                            @Field("nickname") String nickname,
                                            @Field("wxLogin") String wxLogin,
                                            @Field("deviceapp") String deviceapp);

    /**
     * 微信登录，已绑定的用户登录请求此接口
     * @param action
     * @param unionid
     * @return
     */
    @FormUrlEncoded
    @POST("login_api.php")
    Observable<LoginResult> loginByUnionId(@Field("action") String action,
                                           @Field("unionid") String unionid,
                                           @Field("deviceapp") String deviceapp);

    /**
     * 手机登录，未绑定的用户登录请求此接口
     */
    @FormUrlEncoded
    @POST("login_api.php")
    Observable<LoginResult> loginByMobileWithWeixin(@Field("action") String action,
                                                    @Field("mobile_code") String mobile_code,
                                                    @Field("username") String username,
                                                    @Field("code") String code,
                                                    @Field("deviceapp") String deviceapp,
                                                    @Field("wxLogin") String wxLogin,
                                                    @Field("unionid") String unionid,
                                                    @Field("nickname") String nickname,
                                                    @Field("types") String types);

    /**
     * 记录用户登录日志
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<LoginResult> recordLogin(@Field("action") String action,
                                        @Field("logTime") String logTime,
                                        @Field("token") String token);

    /**
     * 重新验证token
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<LoginResult> refreshLogin(@Field("action") String action,
                                        @Field("token") String token);

    /**
     * 修改密码模块
     */
    @FormUrlEncoded
    @POST("modify_api.php")
    Observable<ReturnResult2> resetPassword(@Field("action") String action,
                                              @Field("mobile") String mobile,
                                              @Field("code") String code,
                                              @Field("password") String password,
                                              @Field("sess") String sess,
                                              @Field("token") String token);

    /**
     * 修改密码模块 忘记密码通过session
     */
    @FormUrlEncoded
    @POST("modify_api.php")
    Observable<ReturnResult2> resetPasswordBySession(@Field("action") String action,
                                            @Field("mobile") String mobile,
                                            @Field("code") String code,
                                            @Field("sess") String sess,
                                            @Field("token") String token);
    /**
     * 修改密码模块 已登录状态下修改密码通过session
     */
    @FormUrlEncoded
    @POST("modify_api.php")
    Observable<ReturnResult2> resetPasswordByUsername(@Field("action") String action,
                                                         @Field("username") String mobile,
                                                         @Field("code") String code,
                                                         @Field("password") String password,
                                                         @Field("mobile_code") String sess,
                                                         @Field("token") String token);

    /*********************************************************************
     * 个人中心模块
     */

    /**
     * 编辑用户资料
     */
    @FormUrlEncoded
    @POST("medit_api.php")
    Observable<LoginResult> updateProfile(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("truename") String truename,
                                          @Field("gender") String gender);

    /*********************************************************************
     * index模块
     */

    /**
     * 获取index首页信息
     * @param action
     * @return
     */
    @GET("index_api.php")
    Observable<IndexResult> getIndex(@Query("action") String action);

    /*********************************************************************
     * 搜索模块
     */

    /**
     * 获取热门搜索结果
     * @param action
     * @param mid
     * @return
     */
    @GET("seach_api.php")
    Observable<ReMenSouSuoResult> searchHot(@Query("action") String action,
                                            @Query("mid") String mid);

    /**
     * 获取供应列表
     * @param action
     * @param modid
     * @param catid
     * @param cangku
     * @param chandi
     * @param zhut
     * @param wd
     * @param page
     * @return
     */
    @GET("sell_api.php")
    Observable<GongYingResult> getSupplyList(@Query("action") String action,
                                             @Query("modid") String modid,
                                             @Query("catid") String catid,
                                             @Query("cangku") String cangku,
                                             @Query("chandi") String chandi,
                                             @Query("zhut") String zhut,
                                             @Query("wd") String wd,
                                             @Query("token") String token,
                                             @Query("page") String page);

    /**
     * 全国商城供应列表
     * @param action
     * @param modid
     * @param catid
     * @param cangku
     * @param ifyp
     * @param order
     * @param wd
     * @param page
     * @return
     */
    @GET("mall_api.php")
    Observable<MallResult> getMallList(@Query("action") String action,
                                       @Query("modid") String modid,
                                       @Query("dochina") String dochina,
                                       @Query("catid") String catid,
                                       @Query("cangku") String cangku,
                                       @Query("ifyp") String ifyp,
                                       @Query("order") String order,
                                       @Query("wd") String wd,
                                       @Query("token") String token,
                                       @Query("page") String page);

    /**
     * 全国商城供应列表(动态Map)
     * @param params
     * @return
     */
    @GET("mall_api.php")
    Observable<MallResult> getMallListByQuery(@QueryMap Map<String, String> params);

    /**
     * 全国商城供应列表
     * @param action
     * @param modid
     * @param dochina
     * @param catid
     * @param chandi
     * @param zhut
     * @param order
     * @param wd
     * @param page
     * @return
     */
    @GET("mall_api.php")
    Observable<MallResult> getMallListByOrigin(@Query("action") String action,
                                               @Query("modid") String modid,
                                               @Query("dochina") String dochina,
                                               @Query("catid") String catid,
                                               @Query("chandi") String chandi,
                                               @Query("zhut") String zhut,
                                               @Query("order") String order,
                                               @Query("wd") String wd,
                                               @Query("token") String token,
                                               @Query("page") String page);

    /**
     * 修改供应信息
     * @param action
     * @param itemid
     * @param token
     * @param title
     * @param catid
     * @param leixing
     * @param price
     * @param unit
     * @param amount
     * @param chandi
     * @param cangku
     * @param content
     * @param thumbs
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<ReturnResult> updateSellOrder(@Field("action") String action,
                                             @Field("itemid") String itemid,
                                             @Field("token") String token,
                                             @Field("title") String title,
                                             @Field("catid") String catid,
                                             @Field("leixing") String leixing,
                                             @Field("price") String price,
                                             @Field("unit") String unit,
                                             @Field("amount") String amount,
                                             @Field("chandi") String chandi,
                                             @Field("cangku") String cangku,
                                             @Field("content") String content,
                                             @Field("thumbs") String thumbs);

    /**
     * 修改采购信息
     * @param action
     * @param itemid
     * @param token
     * @param title
     * @param catid
     * @param zhut
     * @param price
     * @param unit
     * @param amount
     * @param chandi
     * @param mypostion
     * @param xxyq
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> updateBuyOrder(@Field("action") String action,
                                            @Field("itemid") String itemid,
                                            @Field("token") String token,
                                            @Field("title") String title,
                                            @Field("catid") String catid,
                                            @Field("zhut") String zhut,
                                            @Field("price") String price,
                                            @Field("unit") String unit,
                                            @Field("amount") String amount,
                                            @Field("chandi") String chandi,
                                            @Field("mypostion") String mypostion,
                                            @Field("xxyq") String xxyq);

    /**
     * 获取供应详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("sell_api.php")
    Observable<SupplyDetailBean> getSupplyDetail(@Field("action") String action,
                                                 @Field("token") String token,
                                                 @Field("itemid") String itemid);

    /**
     * 获取商品详情
     * @param action
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mall_api.php")
    Observable<ShangPinXQResult> getProductDetail(@Field("action") String action,
                                                  @Field("itemid") String itemid,
                                                  @Field("token") String token);

    /**
     * 获取订单详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("detail_api.php")
    Observable<DingDanXqResult> getOrderDetail(@Field("action") String action,
                                               @Field("token") String token,
                                               @Field("itemid") String itemid);

    /*********************************************************************
     * 个人认证中心
     */

    /**
     * 提交身份证认证信息
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mvalibank_api.php")
    Observable<ReturnResult> uploadIdentity(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("truename") String truename,
                                          @Field("shenfenz") String shenfenz,
                                          @Field("thumbs") String thumbs);

    /**
     * 添加银行卡并认证
     */
    @FormUrlEncoded
    @POST("mvalibank_api.php")
    Observable<ReturnResult> bindBankAccount(@Field("action") String action,
                                                  @Field("token") String token,
                                                  @Field("truename") String truename,
                                                  @Field("shenfenz") String shenfenz,
                                                  @Field("account") String account,
                                                  @Field("types") String types);

    /**
     * 商家认证申请
     * @param action
     * @param token
     * @param company
     * @param busadd
     * @param linkus
     * @param linktel
     * @param comnat
     * @param bussnis
     * @param businfo
     * @return
     */
    @FormUrlEncoded
    @POST("mapply_api.php")
    Observable<ReturnResult> applyMerchant(@Field("action") String action,
                                       @Field("token") String token,
                                       @Field("company") String company,
                                       @Field("busadd") String busadd,
                                       @Field("linkus") String linkus,
                                       @Field("linktel") String linktel,
                                       @Field("comnat") String comnat,
                                       @Field("bussnis") String bussnis,
                                       @Field("businfo") String businfo);

    /**
     * 获取微信绑定详情
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("weixin_api.php")
    Observable<WxBingingInfoResult> getWxBindingInfo(@Field("action") String action,
                                                     @Field("token") String token);

    /**
     * 确定微信绑定一个新的账号
     * @param action
     * @param token
     * @param nickname
     * @param unionid
     * @return
     */
    @FormUrlEncoded
    @POST("weixin_api.php")
    Observable<ReturnResult2> bindWeixinAccount(@Field("action") String action,
                                               @Field("token") String token,
                                               @Field("nickname") String nickname,
                                               @Field("unionid") String unionid);

    /**
     * 解绑微信
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("weixin_api.php")
    Observable<ReturnResult2> unbindWeixin(@Field("action") String action,
                                          @Field("token") String token);

    /**
     * 更新绑定银行卡信息
     */
    @FormUrlEncoded
    @POST("mvalibank_api.php")
    Observable<ReturnResult> updateBankVerification(@FieldMap Map<String, String> map);

    /**
     * 提交绑定银行卡信息
     */
    @FormUrlEncoded
    @POST("mvalibank_api.php")
    Observable<ReturnResult> submitBankVerification(@FieldMap Map<String, String> map);

    /**
     * 获取认证信息
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("mvalibank_api.php")
    Observable<RenZhengInfoResult> getRenZhengInfo(@Field("action") String action,
                                                   @Field("type") String type,
                                                   @Field("token") String token);



    /*********************************************************************
     * 个人金融模块
     */

    /**
     * 资金加载列表
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("bonus_api.php")
    Observable<RecommendResult> getRecommend(@Field("action") String action,
                                             @Field("token") String token);

    /**
     * 推荐金融详情页数据
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("bonus_api.php")
    Observable<RecommendDetailResult> getRecommendDetail(@Field("action") String action,
                                                         @Field("token") String token,
                                                         @Field("postion") String postion,
                                                         @Field("page") String page);

    /**
     * 推荐金融
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("bonus_api.php")
    Observable<RecordResult> getRecordList(@Field("action") String action,
                                           @Field("token") String token,
                                           @Field("postion") String postion,
                                           @Field("page") String page);

    /**
     * 交易资金提交
     * @param action
     * @param step
     * @param bank_name
     * @param hk_name
     * @param hk_time
     * @param hk_jine
     * @param hk_lius
     * @param thumb
     * @param token
     * @param paytype
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mytrade_api.php")
    Observable<ReturnResult> submitRepayment(@Field("action") String action,
                                     @Field("step") String step,
                                     @Field("bank_name") String bank_name,
                                     @Field("hk_name") String hk_name,
                                     @Field("hk_time") String hk_time,
                                     @Field("hk_jine") String hk_jine,
                                     @Field("hk_lius") String hk_lius,
                                     @Field("thumb") String thumb,
                                     @Field("token") String token,
                                     @Field("paytype") String paytype,
                                     @Field("itemid") String itemid);

    /**
     * 物流订单的修改
     * @param action
     * @param step
     * @return
     */
    @FormUrlEncoded
    @POST("mytrade_api.php")
    Observable<ReturnResult> updateTradeStep(@Field("action") String action,
                                                     @Field("token") String token,
                                                     @Field("step") String step,
                                                     @Field("itemid") String itemid);


    /**
     * 金融申请
     * @param action
     * @param token
     * @param company
     * @param amount
     * @param linkname
     * @param linktel
     * @param applyid
     * @return
     */
    @FormUrlEncoded
    @POST("finapply_api.php")
    Observable<ReturnResult> applyFinance(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("company") String company,
                                          @Field("amount") String amount,
                                          @Field("linkname") String linkname,
                                          @Field("linktel") String linktel,
                                          @Field("applyid") int applyid);

    /**
     * 金融申请(按重量按金额)
     * @param action
     * @param token
     * @param company
     * @param price
     * @param linkname
     * @param linktel
     * @param applyid
     * @return
     */
    @FormUrlEncoded
    @POST("finapply_api.php")
    Observable<ReturnResult> applyPriceFinance(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("company") String company,
                                          @Field("price") String price,
                                          @Field("linkname") String linkname,
                                          @Field("linktel") String linktel,
                                          @Field("applyid") int applyid);

    /**
     * 代理进口申请
     * @param action
     * @param token
     * @param good
     * @param count
     * @param name
     * @param phone
     * @param applyid
     * @return
     */
    @FormUrlEncoded
    @POST("finapply_api.php")
    Observable<ReturnResult> agentApply(@Field("action") String action,
                                        @Field("token") String token,
                                        @Field("good") String good,
                                        @Field("count") String count,
                                        @Field("name") String name,
                                        @Field("phone") String phone,
                                        @Field("applyid") int applyid);


    /*********************************************************************
     * 个人物流模块
     */

    /**
     * 收货地址列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("address_api.php")
    Observable<ShouHuoAddressListResult> getAddressList(@FieldMap Map<String, String> params);

    /**
     * 收货地址详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("address_api.php")
    Observable<OneAddressXiangQingResult> getAddressDetail(@Field("action") String action,
                                                           @Field("token") String token,
                                                           @Field("itemid") String itemid);

    /**
     * 收货地址摘要
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("address_api.php")
    Observable<ReturnResult> getAddressSummary(@Field("action") String action,
                                               @Field("token") String token,
                                               @Field("itemid") String itemid);

    /**
     * 添加收货地址
     * @param action
     * @param token
     * @param areaid
     * @param address
     * @param postcode
     * @param truename
     * @param mobile
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("address_api.php")
    Observable<ReturnResult2> saveAddress(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("areaid") String areaid,
                                          @Field("address") String address,
                                          @Field("postcode") String postcode,
                                          @Field("truename") String truename,
                                          @Field("mobile") String mobile,
                                          @Field("itemid") String itemid);

    /**
     * 更新收货地址
     * @param action
     * @param token
     * @param areaid
     * @param address
     * @param postcode
     * @param truename
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("address_api.php")
    Observable<ReturnResult2> updateAddress(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("areaid") String areaid,
                                          @Field("address") String address,
                                          @Field("postcode") String postcode,
                                          @Field("truename") String truename,
                                          @Field("mobile") String mobile);

    /**
     * 删除收货地址
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("address_api.php")
    Observable<ReturnResult> deleteAddress(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("itemid") String itemid);

    /**
     * 发票列表
     * @param token
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("invoice_api.php")
    Observable<FaPiaoListResult> getInvoiceList(@Field("token") String token,
                                              @Field("page") String page);

    /**
     * 发票状态判断
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("invoice_api.php")
    Observable<ReturnResult> getInvoiceStatus(@Field("action") String action,
                                              @Field("token") String token,
                                              @Field("itemid") String itemid);

    /**
     * 发票详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("invoice_api.php")
    Observable<ReturnResult> getInvoiceDetail(@Field("action") String action,
                                              @Field("token") String token,
                                              @Field("itemid") String itemid);

    /**
     * 发票详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("invoice_api.php")
    Observable<FaPiaoXQResult> getInvoiceItem(@Field("action") String action,
                                              @Field("token") String token,
                                              @Field("itemid") String itemid);

    /**
     * 保存发票信息
     * @param action
     * @param token
     * @param truename
     * @param telephone
     * @param address
     * @param mobile
     * @param postcode
     * @param acount
     * @return
     */
    @FormUrlEncoded
    @POST("invoice_api.php")
    Observable<ReturnResult> saveInvoice(@Field("action") String action,
                                         @Field("token") String token,
                                         @Field("truename") String truename,
                                         @Field("telephone") String telephone,
                                         @Field("address") String address,
                                         @Field("mobile") String mobile,
                                         @Field("postcode") String postcode,
                                         @Field("acount") String acount);

    /**
     * 修改发票信息
     * @param action
     * @param token
     * @param truename
     * @param telephone
     * @param address
     * @param mobile
     * @param postcode
     * @param acount
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("invoice_api.php")
    Observable<ReturnResult> updateInvoice(@Field("action") String action,
                                           @Field("itemid") String itemid,
                                           @Field("token") String token,
                                           @Field("truename") String truename,
                                           @Field("telephone") String telephone,
                                           @Field("address") String address,
                                           @Field("mobile") String mobile,
                                           @Field("postcode") String postcode,
                                           @Field("acount") String acount);

    /*********************************************************************
     * 物流模块
     */

    /**
     * 获取物流动态列表
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<WuLiuDongTaiBean> getLogisticsTrack(@Field("action") String action);

    /*********************************************************************
     * 交易模块
     */

    /**
     * 查询路线
     * @param action
     * @param token
     * @param beigin
     * @param end
     * @param weight
     * @param pintype
     * @param deliver
     * @return
     */
    @FormUrlEncoded
    @POST("line_api.php")
    Observable<ReturnResult> searchLines(@Field("action") String action,
                                     @Field("typeid") String typeid,
                                     @Field("token") String token,
                                     @Field("beigin") String beigin,
                                     @Field("end") String end,
                                     @Field("weight") String weight,
                                     @Field("pintype") String pintype,
                                     @Field("deliver") String deliver);

    /**
     * 委托购买
     * @param action
     * @param title
     * @param catid
     * @param itemid
     * @param faburen
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("weituogm_api.php")
    Observable<ReturnResult> submitEntrust(@Field("action") String action,
                                           @Field("title") String title,
                                           @Field("catid") String catid,
                                           @Field("itemid") String itemid,
                                           @Field("faburen") String faburen,
                                           @Field("token") String token);

    /**
     * 委托列表
     * @param action
     * @param token
     * @param page
     * @param catid
     * @return
     */
    @FormUrlEncoded
    @POST("myentrust_api.php")
    Observable<XinxiGuanLiResult> getEntrustList(@Field("action") String action,
                                                 @Field("token") String token,
                                                 @Field("page") String page,
                                                 @Field("catid") String catid);

    /**
     * 取消委托购买
     * @param action
     * @param itemid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("myentrust_api.php")
    Observable<ReturnResult2> cancelEntrust(@Field("action") String action,
                                            @Field("itemid") String itemid,
                                            @Field("token") String token);

    /**
     * 确定委托购买
     * @param action
     * @param step
     * @param itemid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mytrade_api.php")
    Observable<ReturnResult2> confirmTrade(@Field("action") String action,
                                                          @Field("step") String step,
                                                          @Field("itemid") String itemid,
                                                          @Field("token") String token);


    /**
     * 购买下单
     * @param token
     * @param itemid
     * @param number
     * @param ifpro
     * @param fullpay
     * @param addr_id
     * @return
     */
    @FormUrlEncoded
    @POST("purchase_api.php")
    Observable<GouMaiResult> submitPurchase(@Field("token") String token,
                                            @Field("itemid") String itemid,
                                            @Field("number") String number,
                                            @Field("ifyp") String ifyp,
                                            @Field("ifpro") String ifpro,
                                            @Field("fullpay") String fullpay,
                                            @Field("typeview") String typeview,
                                            @Field("addr_id") String addr_id,
                                            @Field("note") String note);

    /**
     * 购买确认
     * @param action
     * @param a
     * @param itemid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("confirm_api.php")
    Observable<SureDingDanResult> confirmOrder(@Field("action") String action,
                                         @Field("itemid") String itemid,
                                         @Field("a") String a,
                                         @Field("token") String token);


    /**
     * 采购列表
     * @param action
     * @param modid
     * @param catid
     * @param cangku
     * @param chandi
     * @param zhut
     * @param wd
     * @param page
     * @return
     */
    @GET("buy_api.php")
    Observable<CaiGouResult> getBuyList(@Query("action") String action,
                                        @Query("modid") String modid,
                                        @Query("catid") String catid,
                                        @Query("cangku") String cangku,
                                        @Query("chandi") String chandi,
                                        @Query("zhut") String zhut,
                                        @Query("wd") String wd,
                                        @Query("token") String token,
                                        @Query("page") String page);

    /**
     * 采购详情
     * @param action
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("buy_api.php")
    Observable<CaiGouXQResult> getBuyDetail(@Field("action") String action,
                                            @Field("token") String token,
                                            @Field("itemid") String itemid);

    /*********************************************************************
     * 终端模块
     */

    /**
     * 代表终端：终端列表
     * @param action
     * @param username
     * @param page
     * @return
     */
    @GET("sell_api.php")
    Observable<GongYingResult> getUserSupplyList(@Query("action") String action,
                                              @Query("username") String username,
                                              @Query("page") String page);

    /**
     * 店铺设置保存
     * @param action
     * @param token
     * @param business
     * @param mode
     * @param address
     * @param addressid
     * @return
     */
    @FormUrlEncoded
    @POST("shop_api.php")
    Observable<ReturnResult> saveShopInfo(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("business") String business,
                                          @Field("mode") String mode,
                                          @Field("address") String address,
                                          @Field("addressid") String addressid);


    /*********************************************************************
     * 信息管理模块
     */

    /**
     * 年度采购信息列表
     * @param action
     * @param token
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<XinxiGuanLiResult> getBuyManageList(@Field("action") String action,
                                                      @Field("token") String token,
                                                      @Field("page") String page,
                                                      @Field("status") String status);

    /**
     * 最后一条采购信息
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<LastPurchaseBean> getLastPurchase(@Field("action") String action,
                                                 @Field("token") String token);

    /**
     * 最后一条供应信息
     * @param action
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<LastSupplyBean> getLastSupply(@Field("action") String action,
                                                 @Field("token") String token);

    /**
     * 年度供应信息列表
     * @param action
     * @param token
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<XinxiGuanLiResult> getSellManageList(@Field("action") String action,
                                                   @Field("token") String token,
                                                   @Field("page") String page,
                                                   @Field("status") String status);

    /**
     * 发布供应信息
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<ReturnResult> publishSellOrder(@Field("action") String action,
                                             @Field("token") String token,
                                             @Field("title") String title,
                                             @Field("catid") String catid,
                                             @Field("leixing") String leixing,
                                             @Field("price") String price,
                                             @Field("unit") String unit,
                                             @Field("amount") String amount,
                                             @Field("chandi") String chandi,
                                             @Field("cangku") String cangku,
                                             @Field("content") String content,
                                             @Field("thumbs") String thumbs);

    /**
     * 删除供应信息
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<ReturnResult> deleteSell(@Field("action") String action,
                                        @Field("token") String token,
                                        @Field("itemid") String itemid);

    /**
     * 取消供应信息
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<ReturnResult2> cancelSell(@Field("action") String action,
                                         @Field("token") String token,
                                         @Field("itemid") String itemid);

    /**
     * 出仓供应信息
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<ReturnResult> closeSell(@Field("action") String action,
                                       @Field("token") String token,
                                       @Field("itemid") String itemid);


    /**
     * 发布采购信息
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> publishBuyOrder(@Field("action") String action,
                                              @Field("token") String token,
                                              @Field("title") String title,
                                              @Field("catid") String catid,
                                              @Field("zhut") String zhut,
                                              @Field("price") String price,
                                              @Field("unit") String unit,
                                              @Field("amount") String amount,
                                              @Field("chandi") String chandi,
                                              @Field("mypostion") String mypostion,
                                              @Field("xxyq") String xxyq);

    /**
     * 添加信息
     * @param action
     * @param token
     * @param title
     * @param catid
     * @param typeid
     * @param price
     * @param unit
     * @param amount
     * @param remark
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> addEntry(@Field("action") String action,
                                      @Field("token") String token,
                                      @Field("title") String title,
                                      @Field("catid") String catid,
                                      @Field("typeid") String typeid,
                                      @Field("price") String price,
                                      @Field("unit") String unit,
                                      @Field("amount") String amount,
                                      @Field("remark") String remark);

    /**
     * 取消采购信息
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> cancelBuy(@Field("action") String action,
                                         @Field("token") String token,
                                         @Field("itemid") String itemid);


    /**
     * 出仓采购信息
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> closeBuy(@Field("action") String action,
                                       @Field("token") String token,
                                       @Field("itemid") String itemid);

    /**
     * 删除采购信息
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> deleteBuy(@Field("action") String action,
                                       @Field("token") String token,
                                       @Field("itemid") String itemid);

    /**
     * 刷新采购
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<ReturnResult> refreshBuy(@Field("action") String action,
                                        @Field("token") String token,
                                        @Field("itemid") String itemid);


    /**
     * 采购详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mybuy_api.php")
    Observable<FaBuXQResult> getBuyPublishDetail(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("itemid") String itemid);

    /**
     *
     * 供应信息详情
     * @param action
     * @param token
     * @param itemid
     * @return
     */
    @FormUrlEncoded
    @POST("mysell_api.php")
    Observable<FaBuXQResult> getPublishDetail(@Field("action") String action,
                                                @Field("token") String token,
                                                @Field("itemid") String itemid);

    /*********************************************************************
     * 广告模块
     */

    /**
     * 获取广告数据列表
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<AdBean> getAds(@Field("action") String action);

    /*********************************************************************
     * KEFU模块
     */

    /**
     * 获取客服电话等信息
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<ReturnResult2> getSystemConfig(@Field("action") String action);

    /**
     * 广告点击计数
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<ReturnResult2> hits(@Field("action") String action);

    /*********************************************************************
     * 商城模块
     */

    /**
     * 收藏企邦 or 供应 or 采购 or 加入购物车的采购
     * @param action
     * @param title
     * @param touserid
     * @param typeid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mfavorite_api.php")
    Observable<ReturnResult> addFavorite(@Field("action") String action,
                                         @Field("title") String title,
                                         @Field("touserid") String touserid,
                                         @Field("typeid") String typeid,
                                         @Field("token") String token);

    /**
     * 全国商城收藏
     * @param action
     * @param title
     * @param modid
     * @param itemid
     * @param typeid
     * @param tousername
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mfavorite_api.php")
    Observable<ReturnResult> addFavoriteByModule(@Field("action") String action,
                                         @Field("title") String title,
                                         @Field("modid") String modid,
                                         @Field("itemid") String itemid,
                                         @Field("typeid") String typeid,
                                         @Field("tousername") String tousername,
                                         @Field("token") String token);

    /**
     * 收藏列表
     * @param token
     * @param typeid
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("mfavorite_api.php")
    Observable<CollectResult> getCollects(@Field("token") String token,
                                          @Field("typeid") String typeid,
                                          @Field("page") String page);

    /**
     * 移除收藏的公司
     * @param action
     * @param fromid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("mfavorite_api.php")
    Observable<ReturnResult2> removeFavorite(@Field("action") String action,
                                             @Field("fromid") String fromid,
                                             @Field("token") String token);

    /*********************************************************************
     * 交易模块（在交易中心）
     */

    /**
     * 待成交列表数据
     * @param action
     * @param token
     * @param nav
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("mytrade_api.php")
    Observable<DingDanResult> getTradeList(@Field("action") String action,
                                           @Field("token") String token,
                                           @Field("nav") String nav,
                                           @Field("page") String page);

    /*********************************************************************
     * 文章模块
     */

    /**
     * 获取文章列表
     */
    @GET("article_api.php")
    Observable<ZiXunResult> getArticles(@Query("action") String action,
                                        @Query("catid") String catid,
                                        @Query("page") String page);

    /**
     * 通过多参数请求消息接口，返回原始响应
     */
    @FormUrlEncoded
    @POST("message_api.php")
    Observable<ResponseBody> getMessageByParams(@FieldMap Map<String, String> params);

    /**
     * 获取公告列表
     */
    @FormUrlEncoded
    @POST("article_api.php")
    Observable<NoticeResult> getNotices(@Field("action") String action,
                                                        @Field("catid") String catid,
                                                        @Field("page") String page);

    /**
     * 获取文章分类列表
     */
    @GET("global_api.php")
    Observable<ZiXunFeiLeiResult> getArticleCategories(@Query("action") String action);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("message_api.php")
    Observable<MsgResult> getMessages(@Field("token") String token,
                                      @Field("page") String page);

    /**
     * 获取消息详情
     */
    @FormUrlEncoded
    @POST("message_api.php")
    Observable<MsgDetailResult> getMsgDetail(@Field("action") String Action,
                                             @Field("itemid") String itemid,
                                             @Field("token") String token);

    /**
     * 获取点消息
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<MsgDianResult> getDianMessages(@Field("action") String action,
                                              @Field("token") String token,
                                              @Field("readtime") String readtime);

    /*********************************************************************
     * 价格走势模块
     */

    /**
     * 价格走势
     */
    @GET("pricetrend_api.php")
    Observable<PriceTrendResult> getPriceTrend(@Query("action") String action,
                                               @Query("catid") String catid,
                                               @Query("size") String size);

    /*********************************************************************
     * 评论模块
     */

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("comment_api.php")
    Observable<PingLunResult> getComments(@Field("itemid") String itemid,
                                          @Field("page") String page,
                                          @Field("token") String token);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("comment_api.php")
    Observable<ReturnResult2> submitComment(@Field("action") String action,
                                           @Field("token") String token,
                                           @Field("itemid") String itemid,
                                           @Field("title") String title,
                                           @Field("content") String content);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("comment_api.php")
    Observable<ReturnResult2> submitCommentWithUser(@Field("action") String action,
                                                    @Field("token") String token,
                                                    @Field("itemid") String itemid,
                                                    @Field("title") String title,
                                                    @Field("content") String content,
                                                    @Field("username") String username);

    /**
     * 获取评论详情
     */
    @FormUrlEncoded
    @POST("comment_api.php")
    Observable<PingLunXQResult> getCommentDetail(@Field("action") String action,
                                                 @Field("token") String token,
                                                 @Field("itemid") String itemid,
                                                 @Field("page") String page);

    /**
     * 提交点评论
     */
    @FormUrlEncoded
    @POST("comment_api.php")
    Observable<ReturnResult2> submitCommentAction(@Field("action") String action,
                                                  @Field("token") String token,
                                                  @Field("itemid") String itemid);


    /*********************************************************************
     * 店铺模块
     */

    /**
     * 获取店铺信息(用户名)
     */
    @FormUrlEncoded
    @POST("shop_api.php")
    Observable<DianPuResult> getShop(@Field("action") String action,
                                     @Field("token") String ttoken,
                                     @Field("username") String username);

    /**
     * 提交反馈留言
     */
    @FormUrlEncoded
    @POST("guestbook_api.php")
    Observable<ReturnResult2> postGuestbook(@Field("action") String action,
                                             @Field("token") String token,
                                             @Field("content") String content);

    /*********************************************************************
     * 版本更新
     */

    /**
     * 获取版本更新信息
     */
    @FormUrlEncoded
    @POST("global_api.php")
    Observable<VersionBean> checkVersion(@Field("action") String action,
                                         @Field("current") String current);

    /*********************************************************************
     * 举报模块
     */

    /**
     * 获取举报理由
     */
    @GET("toreport_api.php")
    Observable<JuBaoReasonResult> getReportReasons();

    /**
     * 提交举报信息
     */
    @FormUrlEncoded
    @POST("toreport_api.php")
    Observable<ReturnResult> submitReport(@Field("action") String action,
                                          @Field("token") String token,
                                          @Field("source") String source,
                                          @Field("sourceuser") String sourceuser,
                                          @Field("content") String content,
                                          @Field("typeid") String typeid,
                                          @Field("title") String title,
                                          @Field("tel") String tel,
                                          @Field("modid") String modid);

    /*********************************************************************
     * 图片上传
     */

    /**
     * 上传图片
     */
    @FormUrlEncoded
    @POST("upload_api.php")
    Observable<UploadPhotoResult> uploadPhoto(@Field("moduleid") String moduleid,
                                              @Field("from") String from,
                                              @Field("ifandroid") String ifandroid,
                                              @Field("token") String token,
                                              @Field("base64") String base64);


    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("upload_api.php")
    Observable<UploadPhotoResult> uploadAvatarPhoto(@Field("moduleid") String moduleid,
                                              @Field("from") String from,
                                              @Field("ifandroid") String ifandroid,
                                              @Field("ifava") String ifava,
                                              @Field("token") String token,
                                              @Field("base64") String base64);

    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("mavatar_api.php")
    Observable<UploadPhotoResult> uploadMemberAvatar(@Field("action") String action,
                                                    @Field("moduleid") String moduleid,
                                                    @Field("from") String from,
                                                    @Field("ifandroid") String ifandroid,
                                                    @Field("ifava") String ifava,
                                                    @Field("token") String token,
                                                    @Field("base64") String base64);

    /*********************************************************************
     * 客服模块
     */

    /**
     * 提交电话反馈
     */
    @FormUrlEncoded
    @POST("telCount_api.php")
    Observable<ReturnResult2> reportCall(@Field("title") String title,
                                        @Field("modid") String modid,
                                        @Field("lookid") String lookid,
                                        @Field("tousername") String tousername,
                                        @Field("catid") String catid,
                                        @Field("telnum") String telnum,
                                        @Field("token") String token,
                                        @Field("shop") String shop);

    /**
     * Filter options are fetched with a GET whose action and modid go into the query string, for
     * example global_api.php?action=...&modid=.... The same global_api.php also serves POST calls
     * returning LoginResult, AdBean, VersionBean and ReturnResult2, so only the action value
     * decides which response shape comes back. A mismatched action would be parsed into
     * ShaiXuanResult regardless. A null modid is omitted from the URL instead of being sent empty.
     */
    @GET("global_api.php")
    Observable<ShaiXuanResult> getFilterOptions(@Query("action") String action,
                                                 @Query("modid") String modid);

    /**
     * 获取帮助内容
     */
    @FormUrlEncoded
    @POST("about_api.php")
    Observable<HelpResult> getHelp(@Field("action") String action);

    /**
     * 注册ppm用户(最新规则)
     */
    @FormUrlEncoded
    @POST("yijifu/b2b/ppmNewRuleRegisterUser.php")
    Observable<ReturnResult2> registerPpmUser(@Field("token") String token,
                                                @Field("mobile") String mobile,
                                                @Field("itemid") String userid);

    @FormUrlEncoded
    @POST("global_api.php")
    Observable<ReturnResult2> callGlobalApi(@Field("action") String action,
                                               @Field("yijipart") String yijipart,
                                               @Field("token") String token);
}
