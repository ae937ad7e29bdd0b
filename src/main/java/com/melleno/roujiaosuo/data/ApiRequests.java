/*
 * Wraps the app's server calls, plus a local area load and a batch image upload, in RxJava 1
 * chains. Each chain runs its work on the io scheduler and hands the outcome to a DataCallback on
 * the Android main thread. Each request method builds its own chain and returns the Subscription,
 * so a caller can unsubscribe to stop delivery; the only shared input is the session token that
 * most methods read through UserSession.getToken. In most chains a response whose code string
 * equals "200" goes to onSuccess as the whole result, its data or its msg, and any other code
 * sends msg to onError. Transport failures take one of two routes: chains without onErrorReturn
 * call reportNetworkUnavailable from the subscriber's onError and drop the exception, while chains
 * with onErrorReturn call reportRequestError with the exception's message and then emit null.
 */
package com.melleno.roujiaosuo.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.AppUtils;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.NetworkUtils;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.GouMaiResult;
import com.melleno.roujiaosuo.data.entity.JuBaoReasonResult;
import com.melleno.roujiaosuo.data.entity.LastPurchaseBean;
import com.melleno.roujiaosuo.data.entity.LastSupplyBean;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.MsgDetailResult;
import com.melleno.roujiaosuo.data.entity.MsgResult;
import com.melleno.roujiaosuo.data.entity.OneAddressXiangQingResult;
import com.melleno.roujiaosuo.data.entity.PingLunXQResult;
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
import com.melleno.roujiaosuo.data.entity.SureDingDanResult;
import com.melleno.roujiaosuo.data.entity.UploadPhotoResult;
import com.melleno.roujiaosuo.data.entity.VersionBean;
import com.melleno.roujiaosuo.data.entity.WuLiuDongTaiBean;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The class has no fields and every member is static, so calls are independent and may overlap,
 * each with its own subscriber and callback; nothing here orders or deduplicates requests.
 */
public class ApiRequests {

    /**
     * Sends the version name from AppUtils.getVersionName, read through the application context
     * from AppContext rather than the given context. The given context is only used for the
     * network check on failure. On code "200" the callback gets the DataBean inside VersionBean,
     * not the wrapper.
     */
    public static Subscription checkAppVersion(final Context context, final DataCallback<VersionBean.DataBean> callback) {
        // The request runs only once subscribe is called: subscribeOn puts the network work on the
        // io scheduler, and observeOn moves every later step, including the subscriber below, to
        // the main thread, so callbacks may touch views.
        return RetrofitClient.getMainService()
                .checkVersion("version", AppUtils.getVersionName(AppContext.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionBean>() {
                    // Nothing happens on completion because the single response has already been
                    // handled in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is discarded; the user sees only a message chosen from the
                        // device's network state, so a server timeout and a parse failure look the
                        // same.
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(VersionBean result) {
                        // If handleResult throws, RxJava's wrapping subscriber routes that
                        // exception to onError, so it also ends up as one of the network messages.
                        handleResult(result);
                    }

                    void handleResult(VersionBean result) {
                        // The code is compared as a string, so only the exact text "200" counts as
                        // success; "201" or " 200" go to onError with the server's msg.
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Logs in with the mobile number and the code argument through the service's loginByPassword
     * call, with the fixed action "moblie" and platform "android". The whole LoginResult reaches
     * onSuccess, so the caller can read every field of the reply; a non-200 code delivers only
     * msg.
     */
    public static Subscription loginByMobile(final Context context, String mobile,
                                             String code, final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .loginByPassword("moblie", mobile, code, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure handling as every chain without onErrorReturn: one onError
                        // call whose text depends only on connectivity.
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    void handleResult(LoginResult result) {
                        // Success hands over the wrapper itself rather than getData(), which is
                        // how all the login and registration calls here behave.
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Reads mobile_code, username, code and types from the map and sends them with the fixed
     * action "forcode" and "android" through loginByMobileCode. A key missing from the map becomes
     * a null argument, because HashMap.get returns null for it and nothing here checks the map
     * first.
     */
    public static Subscription loginByCode(final Context context, HashMap<String, String> map,
                                           final DataCallback<LoginResult> callback) {
        // The service argument order is mobile_code, username, code, platform, types; the map keys
        // must match these names exactly.
        return RetrofitClient.getMainService()
                .loginByMobileCode("forcode", map.get("mobile_code"), map.get("username"),
                        map.get("code"), "android", map.get("types"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends mobile, code, tcode and compary with the fixed values "moblie", "1" and "android"
     * through the service's loginWithWeixin call. On "200" the whole LoginResult is delivered,
     * just as for the login calls.
     */
    public static Subscription registerByMobile(final Context context, String mobile,
                                                String code, String tcode,
                                                String compary, final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .loginWithWeixin("moblie", mobile, code, tcode, compary, "1", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Reads the same four keys as loginByCode, plus unionid and nickname, and sends them with the
     * fixed "forcode", "android" and "1" through loginByMobileWithWeixin. The map must hold all
     * six keys for the request to carry them; absent keys travel as null.
     */
    public static Subscription loginByThirdParty(final Context context, HashMap<String, String> map,
                                                 final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .loginByMobileWithWeixin("forcode", map.get("mobile_code"), map.get("username"), map.get("code"),
                        "android", "1", map.get("unionid"), map.get("nickname"), map.get("types"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Registers through registerWithCode with the fixed action "post" and the fixed value "5",
     * followed by mobile_code, mobile, password, code and truename from the map. No session token
     * is read here, and the full LoginResult goes to onSuccess on code "200".
     */
    public static Subscription register(final Context context, HashMap<String, String> map,
                                        final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .registerWithCode("post", "5", map.get("mobile_code"), map.get("mobile"),
                        map.get("password"), map.get("code"), map.get("truename"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request shape as register, with unionid and nickname from the map appended, sent
     * through registerWithSocial; success and failure handling match register.
     */
    public static Subscription registerByThirdParty(final Context context, HashMap<String, String> map,
                                                    final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .registerWithSocial("post", "5", map.get("mobile_code"), map.get("mobile"), map.get("password"),
                        map.get("code"), map.get("truename"), map.get("unionid"), map.get("nickname"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the recommendation data with the session token as second argument and delivers only
     * RecommendResult's DataBean on code "200".
     */
    public static Subscription getRecommendData(final Context context,
                                                final DataCallback<RecommendResult.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getRecommend("", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(RecommendResult result) {
                        handleResult(result);
                    }

                    void handleResult(RecommendResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the "list" action, the token, a fixed "1" and the type converted by string
     * concatenation, so type 3 is sent as "3" and a negative type keeps its minus sign.
     */
    public static Subscription getRecommendDetail(final Context context,
                                                  int type, final DataCallback<RecommendDetailResult.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getRecommendDetail("list", UserSession.getToken(context), "1", type + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendDetailResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(RecommendDetailResult result) {
                        handleResult(result);
                    }

                    void handleResult(RecommendDetailResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the filter options for typeid with action "getcat" and passes the whole
     * ShaiXuanResult.Data through untouched; getFilterCategories calls the same endpoint but trims
     * the result.
     */
    public static Subscription getCategories(final Context context, int typeid,
                                             final DataCallback<ShaiXuanResult.Data> callback) {
        return RetrofitClient.getMainService()
                .getFilterOptions("getcat", typeid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShaiXuanResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ShaiXuanResult result) {
                        handleResult(result);
                    }

                    void handleResult(ShaiXuanResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Calls the same getFilterOptions endpoint as getCategories but returns only the Far_catid
     * list. Before delivery it removes entries from each element's sub list through getSub(). The
     * list handed to onSuccess is the one returned by getFar_catid, edited in place, not a list
     * built here.
     */
    public static Subscription getFilterCategories(final Context context, int typeid,
                                                   final DataCallback<List<Far_catid>> callback) {
        return RetrofitClient.getMainService()
                .getFilterOptions("getcat", typeid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShaiXuanResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ShaiXuanResult result) {
                        handleResult(result);
                    }

                    void handleResult(ShaiXuanResult result) {
                        if (result.getCode().equals("200")) {
                            // Only reached for code "200"; the loops below assume getData(),
                            // getFar_catid() and every getSub() are non-null.
                            List<Far_catid> catid_list = result.getData().getFar_catid();
                            // Drop the "不限" (no limit) entries from every sub category list
                            for (int i = 0; i < catid_list.size(); i++) {
                                // The bound re-reads getSub().size() on every pass, so it shrinks
                                // as entries are removed and the index never runs past the end.
                                for (int k = 0; k < catid_list.get(i).getSub().size(); k++) {
                                    // equals makes the match exact: a catname of "不限" is removed,
                                    // while "不限 " with a trailing space, or any other text, stays.
                                    if (catid_list.get(i).getSub().get(k).getCatname().equals("不限")) {
                                        catid_list.get(i).getSub().remove(k);
                                    }
                                }
                            }
                            // Delivered after the loops finish, so the callback only ever sees the
                            // trimmed sub lists.
                            callback.onSuccess(catid_list);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }


    /**
     * Sends the "list" action with the token, a fixed "0" and the type as a string;
     * getRecommendDetail sends the same action with "1" in that slot, through a different service
     * method.
     */
    public static Subscription getRecordList(final Context context, int type,
                                             final DataCallback<RecordResult.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getRecordList("list", UserSession.getToken(context), "0", type + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(RecordResult result) {
                        handleResult(result);
                    }

                    void handleResult(RecordResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Publishes a sell listing through publishSellOrder with action "add". It reads title, catid,
     * leixing, price, unit, amount, chandi, cangku, content and thumbs from the map, in that
     * order, after the token. All values travel as strings, so any formatting of price or amount
     * must be done by the caller.
     */
    public static Subscription addProduct(final Context context, HashMap<String, String> map,
                                          final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .publishSellOrder("add", UserSession.getToken(context), map.get("title"), map.get("catid"),
                        map.get("leixing"), map.get("price"), map.get("unit"),
                        map.get("amount"), map.get("chandi"), map.get("cangku"), map.get("content"),
                        map.get("thumbs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        // Success delivers getMsg(), the same field used for failure, so the
                        // caller must pick between onSuccess and onError to tell the outcomes
                        // apart.
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Same fields as addProduct plus itemid, which is sent before the token, with action "edit"
     * through updateSellOrder. Without an itemid key the edit is sent with a null id.
     */
    public static Subscription editProduct(final Context context, HashMap<String, String> map,
                                           final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .updateSellOrder("edit", map.get("itemid"), UserSession.getToken(context), map.get("title"),
                        map.get("catid"), map.get("leixing"), map.get("price"), map.get("unit"),
                        map.get("amount"), map.get("chandi"), map.get("cangku"), map.get("content"),
                        map.get("thumbs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Publishes through publishBuyOrder with action "add", reading title, catid, zhut, price,
     * unit, amount, chandi, mypostion and xxyq from the map. The keys must use exactly these
     * spellings; a key filled under any other spelling is read as null.
     */
    public static Subscription addProductSimple(final Context context, HashMap<String, String> map,
                                                final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .publishBuyOrder("add", UserSession.getToken(context), map.get("title"), map.get("catid"),
                        map.get("zhut"), map.get("price"), map.get("unit"), map.get("amount"),
                        map.get("chandi"), map.get("mypostion"), map.get("xxyq"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Edit counterpart of addProductSimple: action "edit", itemid first, then the token and the
     * same nine keys, through updateBuyOrder.
     */
    public static Subscription editProductSimple(final Context context, HashMap<String, String> map,
                                                 final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .updateBuyOrder("edit", map.get("itemid"), UserSession.getToken(context), map.get("title"),
                        map.get("catid"), map.get("zhut"), map.get("price"), map.get("unit"),
                        map.get("amount"), map.get("chandi"), map.get("mypostion"), map.get("xxyq"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the "previous" data through getLastSupply with the token and delivers
     * LastSupplyBean's DataBean; getLastPurchase below makes the matching call for
     * LastPurchaseBean.
     */
    public static Subscription getLastSupply(final Context context,
                                             final DataCallback<LastSupplyBean.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getLastSupply("previous", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LastSupplyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LastSupplyBean result) {
                        handleResult(result);
                    }

                    void handleResult(LastSupplyBean result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request as getLastSupply with the action "previous", but through the service's
     * getLastPurchase and typed as LastPurchaseBean.DataBean.
     */
    public static Subscription getLastPurchase(final Context context,
                                               final DataCallback<LastPurchaseBean.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getLastPurchase("previous", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LastPurchaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LastPurchaseBean result) {
                        handleResult(result);
                    }

                    void handleResult(LastPurchaseBean result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads one item by itemid with action "show" and the token through getPublishDetail;
     * getPublishDetailV2 sends identical arguments to getBuyPublishDetail and also yields
     * FaBuXQResult.Data, so the caller picks the endpoint by picking the method.
     */
    public static Subscription getPublishDetail(final Context context, String itemid,
                                                final DataCallback<FaBuXQResult.Data> callback) {
        return RetrofitClient.getMainService()
                .getPublishDetail("show", UserSession.getToken(context), itemid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaBuXQResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(FaBuXQResult result) {
                        handleResult(result);
                    }

                    void handleResult(FaBuXQResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Differs from getPublishDetail only in the service method called; result type and callback
     * handling are identical.
     */
    public static Subscription getPublishDetailV2(final Context context, String itemid,
                                                  final DataCallback<FaBuXQResult.Data> callback) {
        return RetrofitClient.getMainService()
                .getBuyPublishDetail("show", UserSession.getToken(context), itemid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaBuXQResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(FaBuXQResult result) {
                        handleResult(result);
                    }

                    void handleResult(FaBuXQResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Re-reads the logged-in user with action "user" and the current token through refreshLogin.
     * The whole LoginResult is delivered, the same shape the login calls return.
     */
    public static Subscription getUserInfo(final Context context,
                                           final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .refreshLogin("user", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        handleResult(result);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Edits one profile field: type names the field and value carries its new content, both sent
     * with action "edit" and the token through updateProfile. Success returns the full LoginResult
     * rather than a message.
     */
    public static Subscription editUserInfo(final Context context, String type, String value,
                                            final DataCallback<LoginResult> callback) {
        return RetrofitClient.getMainService()
                .updateProfile("edit", UserSession.getToken(context), type, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        handleResult(result);
                    }

                    void handleResult(LoginResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the caller's params map unchanged through getAddressList; no token or action is added
     * here, so the map itself must carry every value the server needs. Transport errors go through
     * onErrorReturn, not the subscriber's onError.
     */
    public static Subscription getAddressList(final Context context, Map<String, String> params,
                                              final DataCallback<List<ShouHuoAddressListResult.Data>> callback) {
        return RetrofitClient.getMainService()
                .getAddressList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ShouHuoAddressListResult>() {
                    // This step sits after observeOn, so it runs on the main thread. It reports
                    // the exception's message through reportRequestError and replaces the error
                    // with a null item, after which the stream completes normally.
                    @Override
                    public ShouHuoAddressListResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ShouHuoAddressListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Left empty because the onErrorReturn step upstream turns transport errors
                    // into an item before they reach this subscriber.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShouHuoAddressListResult result) {
                        handleResult(result);
                    }

                    void handleResult(ShouHuoAddressListResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends action "choosemr" with the token and the address id through getAddressSummary; the
     * server's msg is delivered on both outcomes.
     */
    public static Subscription setDefaultAddress(final Context context, String id,
                                                 final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .getAddressSummary("choosemr", UserSession.getToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Deletes by id with action "delete". Unlike setDefaultAddress, this chain has no
     * onErrorReturn, so a failure reaches onError and the exception's own message is never shown.
     */
    public static Subscription deleteAddress(final Context context, String id,
                                             final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .deleteAddress("delete", UserSession.getToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests a code through requestVerifyCode with action "send", the user, a type and
     * mobile_code; no token is read. On "200" the callback receives ReturnResult2's data string,
     * not its message.
     */
    public static Subscription sendSms(final Context context, String user,
                                       String type, String mobile_code,
                                       final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .requestVerifyCode("send", user, type, mobile_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the params map as given through registerByParams and delivers ReturnResult2's data
     * string on success; like getAddressList, it adds nothing to the map.
     */
    public static Subscription submitForm(final Context context, Map<String, String> params,
                                          final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .registerByParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Shorter variant of sendSms with only mobile and type, sent through requestRegisterCode;
     * success also yields the data string.
     */
    public static Subscription sendMobileCode(final Context context, String mobile,
                                              String type, final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .requestRegisterCode("send", mobile, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends action "editpass" with mobile, code, pwd and mobile_code from the map, plus the
     * current token. Unlike sendSms, submitForm and sendMobileCode, which hand back data, success
     * here delivers getMsg().
     */
    public static Subscription resetPassword(final Context context, HashMap<String, String> map,
                                             final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .resetPassword("editpass", map.get("mobile"), map.get("code"), map.get("pwd"),
                        map.get("mobile_code"), UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Submits name, address, people, phone, xingzhi, zhuYing and jianJie from params, with action
     * "add" and the token, through applyMerchant. Keys are case-sensitive: zhuYing and jianJie
     * must be written with those capitals, or their values are sent as null.
     */
    public static Subscription addAddress(final Context context, HashMap<String, String> params,
                                          final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .applyMerchant("add", UserSession.getToken(context), params.get("name"), params.get("address"),
                        params.get("people"), params.get("phone"), params.get("xingzhi"),
                        params.get("zhuYing"), params.get("jianJie"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    // The fully qualified name is the same ReturnResult type imported at the top,
                    // so this override matches the Subscriber's type argument.
                    @Override
                    public void onNext(com.melleno.roujiaosuo.data.entity.ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Lists messages for the token and a type sent as its decimal string, delivering MsgResult's
     * Data list; unlike most calls, no action string is passed.
     */
    public static Subscription getMessages(final Context context, int type,
                                           final DataCallback<List<MsgResult.Data>> callback) {
        return RetrofitClient.getMainService()
                .getMessages(UserSession.getToken(context), type + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(MsgResult result) {

                        handleResult(result);
                    }

                    void handleResult(MsgResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads one product by itemid with action "show"; itemid comes before the token here, the
     * reverse of getPublishDetail. Errors go through onErrorReturn and reportRequestError, so the
     * exception's message reaches the user whenever the network checks pass.
     */
    public static Subscription getProductDetail(final Context context, String itemid,
                                                final DataCallback<ShangPinXQResult.Data> callback) {
        return RetrofitClient.getMainService()
                .getProductDetail("show", itemid, UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, com.melleno.roujiaosuo.data.entity.ShangPinXQResult>() {
                    // The return type is written fully qualified but is the same ShangPinXQResult
                    // imported above; returning null turns the error into an item for onNext.
                    @Override
                    public com.melleno.roujiaosuo.data.entity.ShangPinXQResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<com.melleno.roujiaosuo.data.entity.ShangPinXQResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(com.melleno.roujiaosuo.data.entity.ShangPinXQResult result) {

                        handleResult(result);
                    }

                    void handleResult(com.melleno.roujiaosuo.data.entity.ShangPinXQResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends title, modid, itemid, typeid and touserid from params, with action "add" first and the
     * token last, through addFavoriteByModule; success delivers the message.
     */
    public static Subscription addReport(final Context context, HashMap<String, String> params,
                                         final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .addFavoriteByModule("add", params.get("title"), params.get("modid"), params.get("itemid"),
                        params.get("typeid"), params.get("touserid"), UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Runs reportNetworkUnavailable, so only the connectivity-based text
                        // reaches the callback, never the exception's message.
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Records a phone call without a callback: it sends title, modid, lookid, tousername, catid,
     * telnum, the token and shop, and the outcome is only written to the verbose log under the tag
     * "Lin2". Callers learn nothing of success or failure, but can still unsubscribe with the
     * returned Subscription.
     */
    public static Subscription recordPhoneCall(final Context context, HashMap<String, String> params) {
        return RetrofitClient.getMainService()
                .reportCall(params.get("title"), params.get("modid"), params.get("lookid"),
                        params.get("tousername"), params.get("catid"), params.get("telnum"),
                        UserSession.getToken(context),
                        params.get("shop"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs "电话统计错误" (phone statistics error); the exception is neither logged
                        // nor passed on.
                        Log.v("Lin2", "电话统计错误");
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        // Logs "电话统计成功" (phone statistics succeeded) for any response, because the
                        // code is never read.
                        Log.v("Lin2", "电话统计成功");
                    }
                });
    }

    /**
     * Loads area data locally instead of over the network. Observable.just("") triggers a single
     * emission, and map calls AreaLoader.loadArea on the io scheduler, keeping that work off the
     * main thread. A thrown exception and a null result both lead to the message "获取地区失败，请重试"
     * (failed to get areas, please retry).
     */
    public static Subscription getAreas(final Context context, final DataCallback<AreaResult> callback) {
        return rx.Observable.just("")
                .map(new Func1<String, AreaResult>() {
                    @Override
                    public AreaResult call(String s) {
                        // Runs on the io thread chosen by subscribeOn, so loadArea must not touch
                        // views.
                        AreaResult areaResult = AreaLoader.loadArea(context);
                        return areaResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, AreaResult>() {
                    @Override
                    public AreaResult call(Throwable throwable) {
                        // No network check here, since no request is made; the fixed message goes
                        // straight to the callback.
                        callback.onError("获取地区失败，请重试");
                        return null;
                    }
                })
                .subscribe(new Subscriber<AreaResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AreaResult result) {
                        handleResult(result);
                    }

                    void handleResult(AreaResult result) {
                        // Covers loadArea returning null, which RxJava 1 lets map emit as an
                        // ordinary item.
                        if (result == null) {
                            callback.onError("获取地区失败，请重试");
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Sends action "editmobile" with user, type, mobile_code and the token through
     * resetPasswordBySession and, on "200", delivers the data string. A transport failure reaches
     * reportNetworkUnavailable, so only connectivity text is shown.
     */
    public static Subscription editMobile(final Context context, String user, String type,
                                          String mobile_code, final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .resetPasswordBySession("editmobile", user, type, mobile_code, UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Passes modid, step, num and status with action "modifystep" and the token through
     * resetPasswordByUsername, delivering the message on both outcomes; errors go through
     * onErrorReturn and reportRequestError.
     */
    public static Subscription modifyStep(final Context context, String modid,
                                          String step, String num, String status,
                                          final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .resetPasswordByUsername("modifystep", modid, step, num, status, UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReturnResult2 returnResult2) {
                        handleResult(returnResult2);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches one page of comments for itemid; page is sent as its decimal string, so page 2
     * becomes "2". Errors are reported through onErrorReturn, which then emits null.
     */
    public static Subscription getComments(final Context context, String itemid, int page,
                                           final DataCallback<PingLunXQResult.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getCommentDetail("comment", UserSession.getToken(context), itemid, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, PingLunXQResult>() {
                    @Override
                    public PingLunXQResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<PingLunXQResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PingLunXQResult result) {

                        handleResult(result);
                    }

                    void handleResult(PingLunXQResult result) {
                        // Skips the null item that onErrorReturn emits after reportRequestError
                        // has already called the callback, so each request produces exactly one
                        // callback call.
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Posts a reply with action "post", the token, itemid, the fixed text "回复评论" (reply to
     * comment), remark_id and the stored name from UserSession.getUsername. The reply text is
     * always that fixed phrase; callers choose only the item and the remark. Success delivers the
     * whole ReturnResult2.
     */
    public static Subscription replyComment(final Context context, String itemid,
                                            String remark_id, final DataCallback<ReturnResult2> callback) {
        return RetrofitClient.getMainService()
                .submitCommentWithUser("post", UserSession.getToken(context), itemid, "回复评论", remark_id,
                        UserSession.getUsername(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        // The same null guard as in getComments: an error has already been
                        // reported by the time null arrives here.
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The caller's type is sent as the first argument, the slot where other calls place a fixed
     * action, so type selects the operation applied to comment id.
     */
    public static Subscription setCommentStatus(final Context context, String id,
                                                String type, final DataCallback<ReturnResult2> callback) {
        return RetrofitClient.getMainService()
                .submitCommentAction(type, UserSession.getToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Searches by keyWord and page with action "list" and no token, so the results do not depend
     * on who is logged in. The whole GongYingResult is delivered, not just its data.
     */
    public static Subscription getSupplierList(final Context context, String keyWord, int page,
                                               final DataCallback<GongYingResult> callback) {
        return RetrofitClient.getMainService()
                .getUserSupplyList("list", keyWord, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, GongYingResult>() {
                    @Override
                    public GongYingResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<GongYingResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GongYingResult result) {

                        handleResult(result);
                    }

                    void handleResult(GongYingResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads a shop by shopid with action "index" and the token; success yields DianPuResult.Data.
     */
    public static Subscription getShopIndex(final Context context, String shopid,
                                            final DataCallback<DianPuResult.Data> callback) {
        return RetrofitClient.getMainService()
                .getShop("index", UserSession.getToken(context), shopid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, DianPuResult>() {
                    @Override
                    public DianPuResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<DianPuResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DianPuResult result) {

                        handleResult(result);
                    }

                    void handleResult(DianPuResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Sends only action "rebind" and the token through unbindWeixin; success returns the whole
     * ReturnResult2 so the caller can read both code and data.
     */
    public static Subscription rebindAccount(final Context context,
                                             final DataCallback<ReturnResult2> callback) {
        return RetrofitClient.getMainService()
                .unbindWeixin("rebind", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReturnResult2 result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads one message by id with action "show"; as in getProductDetail, the id comes before the
     * token.
     */
    public static Subscription getMessageDetail(final Context context, String id,
                                                final DataCallback<MsgDetailResult.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getMsgDetail("show", id, UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MsgDetailResult>() {
                    @Override
                    public MsgDetailResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<MsgDetailResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MsgDetailResult result) {

                        handleResult(result);
                    }

                    void handleResult(MsgDetailResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Sends action "add", the fixed value "24", the token, and beigin, end, weight, pintype and
     * deliver from the map, through searchLines. The key is read as "beigin" with that spelling,
     * so a map filled under any other spelling sends null for it.
     */
    public static Subscription publishPurchase(final Context context, HashMap<String, String> map,
                                              final DataCallback<ReturnResult> callback) {
        return RetrofitClient.getMainService()
                .searchLines("add", "24", UserSession.getToken(context), map.get("beigin"), map.get("end"),
                        map.get("weight"), map.get("pintype"), map.get("deliver"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Saves with action "modify": FormatUtils.joinList turns the image list into one string before
     * the request, followed by itemid, title and content. The server therefore sees a single field
     * in whatever joined form joinList produces, not a list.
     */
    public static Subscription modifyWithImages(final Context context, List<String> images,
                                                String itemid, String title, String content,
                                                final DataCallback<ReturnResult> callback) {
        return RetrofitClient.getMainService()
                .saveShopInfo("modify", UserSession.getToken(context), FormatUtils.joinList(images),
                        itemid, title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Reads certification info with action "show" and the fixed second value "realcom", delivering
     * RenZhengInfoResult's DataBean.
     */
    public static Subscription getRealNameInfo(final Context context,
                                               final DataCallback<RenZhengInfoResult.DataBean> callback) {
        return RetrofitClient.getMainService()
                .getRenZhengInfo("show", "realcom", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, RenZhengInfoResult>() {
                    @Override
                    public RenZhengInfoResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<RenZhengInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RenZhengInfoResult result) {

                        handleResult(result);
                    }

                    void handleResult(RenZhengInfoResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends params as given through submitBankVerification and returns the whole ReturnResult on
     * success; queryOrdersAlt sends the same kind of map through updateBankVerification.
     */
    public static Subscription queryOrders(final Context context, Map<String, String> params,
                                           final DataCallback<ReturnResult> callback) {
        return RetrofitClient.getMainService()
                .submitBankVerification(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Mirror of queryOrders that differs only in the service method; both guard against the null
     * that follows an error.
     */
    public static Subscription queryOrdersAlt(final Context context, Map<String, String> params,
                                              final DataCallback<ReturnResult> callback) {
        return RetrofitClient.getMainService()
                .updateBankVerification(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Requests with only the fixed argument "trade", no token or id, and delivers the whole
     * WuLiuDongTaiBean.
     */
    public static Subscription getLogistics(final Context context,
                                            final DataCallback<WuLiuDongTaiBean> callback) {
        return RetrofitClient.getMainService()
                .getLogisticsTrack("trade")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, WuLiuDongTaiBean>() {
                    @Override
                    public WuLiuDongTaiBean call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<WuLiuDongTaiBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(WuLiuDongTaiBean result) {

                        handleResult(result);
                    }

                    void handleResult(WuLiuDongTaiBean result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Sends action "add", the token, title, catid, an empty string, price and amount through
     * updateAddress. The empty slot sits between catid and price; editProductEntry puts its own
     * empty slot between title and catid, so the two argument lists do not line up.
     */
    public static Subscription addProductEntry(final Context context, String title,
                                               String catid, String price, String amount,
                                               final DataCallback<ReturnResult2> callback) {
        return RetrofitClient.getMainService()
                .updateAddress("add", UserSession.getToken(context), title, catid, "", price, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult2>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult2 result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Edits by itemid with action "edit" through saveAddress, after the token; success hands back
     * the full ReturnResult2.
     */
    public static Subscription editProductEntry(final Context context, String itemid, String title,
                                                String catid, String price, String amount,
                                                final DataCallback<ReturnResult2> callback) {
        return RetrofitClient.getMainService()
                .saveAddress("edit", UserSession.getToken(context), itemid, title, "", catid, price, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult2>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult2 result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult2 result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads one address by id with action "show" and the token, delivering
     * OneAddressXiangQingResult.Data.
     */
    public static Subscription getAddressDetail(final Context context, String id,
                                                final DataCallback<OneAddressXiangQingResult.Data> callback) {
        return RetrofitClient.getMainService()
                .getAddressDetail("show", UserSession.getToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, OneAddressXiangQingResult>() {
                    @Override
                    public OneAddressXiangQingResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<OneAddressXiangQingResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(OneAddressXiangQingResult result) {

                        handleResult(result);
                    }

                    void handleResult(OneAddressXiangQingResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The request takes no arguments at all, not even the token; success delivers
     * JuBaoReasonResult's Data list.
     */
    public static Subscription getComplaintReasons(final Context context,
                                                   final DataCallback<List<JuBaoReasonResult.Data>> callback) {
        return RetrofitClient.getMainService()
                .getReportReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, JuBaoReasonResult>() {
                    @Override
                    public JuBaoReasonResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<JuBaoReasonResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(JuBaoReasonResult result) {

                        handleResult(result);
                    }

                    void handleResult(JuBaoReasonResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Report of a listing (ReportPresenter): type is the listing's modid, complaintid the reason's
     * typeid, reason the listing title, name the reported user, url the listing's itemid. On
     * success callback gets the message text.
     */
    public static Subscription submitReport(final Context context, String type, String complaintid,
                                            String reason, String name, String url, String mobile,
                                            String discription, final DataCallback<String> callback) {
        // The service receives the arguments in a different order from this method's parameters:
        // url, name, discription, complaintid, reason, mobile and finally type. Keep both orders
        // in step when either signature changes.
        return RetrofitClient.getMainService()
                .submitReport("add", UserSession.getToken(context), url, name, discription, complaintid,
                        reason, mobile, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReturnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike its neighbours this chain has no onErrorReturn, so the
                        // exception's message is dropped and only connectivity text is shown.
                        reportNetworkUnavailable(context, callback);
                    }

                    @Override
                    public void onNext(ReturnResult result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getMsg());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }

    public static Subscription addEntry(final Context context, String title, String catid,
                                        String typeid, String price, String unit, String amount,
                                        String remark, final DataCallback<String> callback) {
        // Sends title, catid, typeid, price, unit, amount and remark with action "add" and the
        // token through the service's addEntry, delivering msg on success.
        return RetrofitClient.getMainService()
                .addEntry("add", UserSession.getToken(context), title, catid, typeid, price, unit, amount, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getMsg());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Pages invoices with the token and page as a decimal string; no action string is sent.
     */
    public static Subscription getInvoiceList(final Context context, int page,
                                              final DataCallback<List<FaPiaoListResult.Data>> callback) {
        return RetrofitClient.getMainService()
                .getInvoiceList(UserSession.getToken(context), page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, FaPiaoListResult>() {
                    @Override
                    public FaPiaoListResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<FaPiaoListResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(FaPiaoListResult result) {

                        handleResult(result);
                    }

                    void handleResult(FaPiaoListResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    public static Subscription setDefaultShipping(final Context context, String itemid,
                                                  final DataCallback<String> callback) {
        // Sends "choosemr", the same action setDefaultAddress uses, but through getInvoiceStatus
        // with itemid; success yields the message.
        return RetrofitClient.getMainService()
                .getInvoiceStatus("choosemr", UserSession.getToken(context), itemid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getMsg());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    public static Subscription deleteRecord(final Context context, String id,
                                            final DataCallback<String> callback) {
        // Sends "delete" with the token and id through getInvoiceDetail; deleteAddress sends the
        // same action through a different service method.
        return RetrofitClient.getMainService()
                .getInvoiceDetail("delete", UserSession.getToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult>() {
                    @Override
                    public ReturnResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReturnResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReturnResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getMsg());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Confirms order id at a price turned into text by string concatenation, which uses
     * Float.toString: 12.5f is sent as "12.5" and 100f as "100.0". Success delivers
     * SureDingDanResult.Data.
     */
    public static Subscription confirmOrder(final Context context, String id, float price,
                                            final DataCallback<SureDingDanResult.Data> callback) {
        return RetrofitClient.getMainService()
                .confirmOrder("confirm", id, price + "", UserSession.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, SureDingDanResult>() {
                    @Override
                    public SureDingDanResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<SureDingDanResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(SureDingDanResult result) {

                        handleResult(result);
                    }

                    void handleResult(SureDingDanResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Submits a purchase with the token first, then itemid, number, ifyps, ifpros, fullpays,
     * typeView, addr_id and note from the map. GouMaiResult.getData() is handed to a String
     * callback, so its data type must be String for this to compile.
     */
    public static Subscription placeOrder(final Context context, HashMap<String, String> map,
                                          final DataCallback<String> callback) {
        return RetrofitClient.getMainService()
                .submitPurchase(UserSession.getToken(context), map.get("itemid"), map.get("number"),
                        map.get("ifyps"), map.get("ifpros"), map.get("fullpays"),
                        map.get("typeView"), map.get("addr_id"), map.get("note"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, GouMaiResult>() {
                    @Override
                    public GouMaiResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<GouMaiResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(GouMaiResult result) {

                        handleResult(result);
                    }

                    void handleResult(GouMaiResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    public static Subscription getHotSearch(final Context context, String fcatid,
                                            final DataCallback<List<ReMenSouSuoResult.Data>> callback) {
        // Lists hot searches for fcatid with action "list" and no token, delivering
        // ReMenSouSuoResult's Data list.
        return RetrofitClient.getMainService()
                .searchHot("list", fcatid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReMenSouSuoResult>() {
                    @Override
                    public ReMenSouSuoResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<ReMenSouSuoResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ReMenSouSuoResult result) {

                        handleResult(result);
                    }

                    void handleResult(ReMenSouSuoResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    public static Subscription getInventoryList(final Context context, int page, String type,
                                                final DataCallback<List<XinxiGuanLiResult.Data>> callback) {
        // Pages entries with action "list", the token, page as a string and type through
        // getEntrustList, delivering XinxiGuanLiResult's Data list.
        return RetrofitClient.getMainService()
                .getEntrustList("list", UserSession.getToken(context), page + "", type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, XinxiGuanLiResult>() {
                    @Override
                    public XinxiGuanLiResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<XinxiGuanLiResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(XinxiGuanLiResult result) {

                        handleResult(result);
                    }

                    void handleResult(XinxiGuanLiResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        }
                    }
                });
    }

    public static Subscription getMallList(final Context context, Map<String, String> param,
                                           final DataCallback<List<MallResult.Data>> callback) {
        // Sends the query map unchanged through getMallListByQuery and delivers MallResult's Data
        // list.
        return RetrofitClient.getMainService()
                .getMallListByQuery(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MallResult>() {
                    @Override
                    public MallResult call(Throwable throwable) {
                        reportRequestError(context, throwable.getMessage(), callback);
                        return null;
                    }
                })
                .subscribe(new Subscriber<MallResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(MallResult result) {

                        handleResult(result);
                    }

                    void handleResult(MallResult result) {
                        if (result.getCode().equals("200")) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getMsg());
                        }
                    }
                });
    }


    /**
     * Uploads every local image path in urls: map decodes, scales and Base64-encodes each one on
     * the io scheduler, and flatMap posts it through uploadAvatarPhoto with the fixed "2",
     * "album", "1", "0" and the token. flatMap merges the replies and does not promise to keep the
     * order of urls. Only replies with code "200" add their data to the list, which goes to
     * onSuccess on completion: an empty urls list yields an immediate onSuccess with an empty
     * list, and three paths with one non-200 reply yield two entries.
     */
    public static Subscription uploadImages(final Context context, List<String> urls,
                                            final DataCallback<List<String>> callback) {
        // Collects the uploaded results; delivered once every upload has completed
        final List<String> results = new ArrayList<>();
        return rx.Observable.from(urls)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String u) {
                        // Runs once per path, in the order of urls, before that path's upload is
                        // created.
                        return encodeImage(u);
                    }

                    String encodeImage(String url) {
                        // The fixed 922 is passed to decodeScaledBitmap as its size argument;
                        // changing it changes how every image is scaled before encoding.
                        final int compressSize = 922;

                        // The decoded bitmap goes straight to the encoder, so no file is written;
                        // the upload carries the encoded string itself.
                        return ImageUtil.encodeBitmapBase64Compressed(ImageUtil.decodeScaledBitmap(url, compressSize));
                    }
                })
                .flatMap(new Func1<String, rx.Observable<UploadPhotoResult>>() {
                    @Override
                    public rx.Observable<UploadPhotoResult> call(String s) {
                        // Each encoded string becomes its own upload observable, whose reply
                        // flatMap merges into the stream.
                        return uploadPhoto(s);
                    }

                    rx.Observable<UploadPhotoResult> uploadPhoto(String s) {
                        return TextUtils.isEmpty(s) ? null :
                                RetrofitClient.getMainService().uploadAvatarPhoto("2", "album", "1", "0",
                                        UserSession.getToken(context), s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, UploadPhotoResult>() {
                    @Override
                    public UploadPhotoResult call(Throwable throwable) {
                        // Sends the fixed "上传失败" (upload failed) message without the network
                        // checks the request helpers below perform.
                        callback.onError("上传失败");
                        return null;
                    }
                })
                .subscribe(new Subscriber<UploadPhotoResult>() {
                    @Override
                    public void onCompleted() {
                        // Runs once the stream completes and delivers the list gathered in
                        // handleResult, holding only the data of successful uploads.
                        callback.onSuccess(results);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UploadPhotoResult result) {

                        handleResult(result);
                    }

                    void handleResult(UploadPhotoResult result) {
                        // Non-200 replies are dropped silently: neither onError nor any message is
                        // issued for them, and they simply shorten the list.
                        if (result.getCode().equals("200")) {
                            results.add(result.getData());
                        }
                    }
                });
    }

    /**
     * Picks a message from the device's network state, checking isNetworkAvailable before
     * isNetworkConnected: "网络不可用" (network unavailable) first, then "网络未连接" (network not
     * connected), and "error:service" when both checks pass. Each branch calls onError exactly
     * once, and the failure that caused the call is never examined.
     */
    public static void reportNetworkUnavailable(Context context, DataCallback<?> callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络不可用");
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络未连接");
        } else {
            // Reached only when both checks pass, so the failure is put down to the server side;
            // the text is a fixed code-like string rather than a translated sentence.
            callback.onError("error:service");
        }
    }

    // Like reportNetworkUnavailable, but passes the given message on when the network is fine
    public static void reportRequestError(Context context, String msg, DataCallback<?> callback) {
        // Uses the same two checks in the same order as reportNetworkUnavailable, so the two
        // helpers show identical texts whenever the device is offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络不可用");
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络未连接");
        } else {
            // msg comes from Throwable.getMessage() in every caller in this class and may be null;
            // it is forwarded with no fallback text.
            callback.onError(msg);
        }
    }
}
