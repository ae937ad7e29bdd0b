/*
 * Receives the results the WeChat SDK sends back after a share or an authorization request, and
 * acts on them. onCreate and onNewIntent hand each incoming intent to the SDK, which calls onResp.
 * A successful auth response whose state is "login" or "binging" starts one of two RxJava chains.
 * Each chain swaps the auth code for an access token and openid, fetches the WeChat profile, then
 * calls the app server to log in or to bind the account. unionid and nickname are kept in fields
 * that later steps and the result handlers read, and the activity finishes itself on every path
 * that reaches a result.
 */
package com.melleno.roujiaosuo.wxapi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.data.entity.WeChatUserInfoResult;
import com.melleno.roujiaosuo.data.entity.WxLoginResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.WxBingingSuccessAty;
import com.melleno.roujiaosuo.ui.aty.WxLoginAty;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.util.WxShare;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends BaseAty implements IWXAPIEventHandler {

    /**
     * Set to this in onCreate before handleIntent can trigger onResp; the toasts, the dialog and
     * the intents below all use it.
     */
    private Context context;

    /**
     * Written from the token response during login, then sent to the server and passed to
     * WxLoginAty when the server answers 203; the bind chain never writes it.
     */
    String unionid = "";
    /**
     * Created in doOnSubscribe and dismissed in onCompleted or onError, so one dialog spans one
     * whole chain.
     */
    private ProgressDialog progressDialog;

    /**
     * Written in the third step of either chain and read by the result handlers, which run after
     * that step on the main thread.
     */
    String nickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // The SDK parses the intent and calls back onReq or onResp on this handler.
        WxShare.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just delivered when this activity is
        // reused instead of recreated.
        setIntent(intent);
        WxShare.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.v("Lin2", "错误码：" + resp.errCode);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // type 1 is the auth (login) response, anything else is a share
                if (resp.getType() != 1) {

                    ToastUtils.show(context, "分享成功");
                    // This screen is translucent: left open, it would take the user's taps.
                    finish();
                } else {

                    // The cast holds only because type 1 was checked above; state carries back the
                    // value the app put in its auth request, and code is what the token request
                    // exchanges.
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;

                    Log.v("Lin2", "回调字符串：" + newResp.state);

                    // The two checks are independent, and a state matching neither starts no
                    // request.
                    if (newResp.state.equals("login"))
                        loginWithCode(newResp.code);

                    if (newResp.state.equals("binging"))
                        bindWithCode(newResp.code);
                }

                break;
            // A cancel is told apart as share or login by the same type check and finishes either
            // way, while every other error code finishes without a message.
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                if (resp.getType() != 1) {
                    ToastUtils.show(context, "分享失败");
                } else {
                    ToastUtils.show(context, "登录失败");
                }

                finish();
                break;
            default:
                finish();
                break;
        }
    }

    // 微信登陆
    private void loginWithCode(String code) {

        // The seed value only starts the chain and is ignored; the auth code reaches the token
        // request by capture from the method parameter.
        addSubscription(Observable.just("")
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchWxToken((String) o);
                    }

                    // 1. 获取 token 和 openId
                    public Observable<WxLoginResult> fetchWxToken(String s) {
                        // The code is exchanged for an access token and openid, with
                        // authorization_code as the grant type this exchange takes.
                        return RetrofitClient.getWechatService()
                                .getAccessToken("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER", code, "authorization_code");
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchUserInfo((WxLoginResult) o);
                    }

                    // 2. 获取用户信息
                    public Observable<WeChatUserInfoResult> fetchUserInfo(WxLoginResult wxLoginResult) {

                        // Saved to the field because the next step receives only the profile, yet
                        // the server login needs the unionid from this token response.
                        unionid = wxLoginResult.getUnionid();

                        // The profile request needs both the access token and the openid from the
                        // previous step.
                        return RetrofitClient.getWechatService().getUserInfo(wxLoginResult.getAccess_token(), wxLoginResult.getOpenid());
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return loginWithUser((WeChatUserInfoResult) o);
                    }

                    // 3. 登陆 Server
                    public Observable<LoginResult> loginWithUser(WeChatUserInfoResult wxUserInfoResult) {

                        // Kept for the 203 branch, which hands it to WxLoginAty; the server call
                        // itself sends only the unionid.
                        nickname = wxUserInfoResult.getNickname();

                        return RetrofitClient.getMainService().loginByUnionId("wxlogin", unionid, "android");
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                        // doOnSubscribe runs on the thread of the subscribeOn placed after it, the
                        // main thread, so the dialog is built on the UI thread while the three
                        // requests still run on io; it cannot be cancelled, so the user waits for
                        // onCompleted or onError.
                        progressDialog = ProgressDialog.show(context, "", "已获取授权，登录中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleLogin((LoginResult) o);
                    }

                    @Override
                    public void onCompleted() {

                        // onCompleted follows onNext, so the activity closes only after
                        // handleLogin has started any next screen.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failure in any of the three requests ends here, so the dialog closes
                        // and the activity finishes without opening another screen.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        ToastUtils.show(context, "微信登录出现问题");
                        finish();
                    }

                    // Branches on the server's code string: 200 stores the login time and user and
                    // opens HomeAty with mine set, 203 hands unionid and nickname to WxLoginAty,
                    // and any other code shows the server message.
                    public void handleLogin(LoginResult result) {

                        // 登陆成功
                        if (result.getCode().equals("200")) {

                            ToastUtils.show(context, "微信登录成功");

                            // 保存用户信息
                            PreferenceUtils.putLong(context, "login_time", result.getData().getLogintime());
                            UserSession.saveUser(context, result.getData());

                            // 跳转到用户中心
                            Intent intent = new Intent(context, HomeAty.class);
                            intent.putExtra("mine", true);
                            startActivity(intent);

                        } else if (result.getCode().equals("203")) {

                            Log.v("Lin2", "WxEntry:unionid" + unionid);
                            Log.v("Lin2", "WxEntry:nickname" + nickname);

                            Intent intent = new Intent(context, WxLoginAty.class);
                            intent.putExtra("unionid", unionid);
                            intent.putExtra("nickname", nickname);
                            startActivity(intent);
                            // 登录错误
                        } else {

                            ToastUtils.show(context, result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Same three-step chain and threading as loginWithCode, except the last step binds the WeChat
     * account to the user behind the token from UserSession instead of logging in.
     */
    private void bindWithCode(String code) {
        addSubscription(Observable.just("")
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchWxToken((String) o);
                    }

                    // 1. 获取 token 和 openId
                    public Observable<WxLoginResult> fetchWxToken(String s) {
                        return RetrofitClient.getWechatService()
                                .getAccessToken("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER", code, "authorization_code");
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchUserInfo((WxLoginResult) o);
                    }

                    // 2. 获取用户信息
                    public Observable<WeChatUserInfoResult> fetchUserInfo(WxLoginResult wxLoginResult) {

                        return RetrofitClient.getWechatService().getUserInfo(wxLoginResult.getAccess_token(), wxLoginResult.getOpenid());
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return bindWithUser((WeChatUserInfoResult) o);
                    }

                    // 3. 绑定 Server
                    public Observable<ReturnResult2> bindWithUser(WeChatUserInfoResult wxUserInfoResult) {

                        nickname = wxUserInfoResult.getNickname();

                        // The nickname and unionid sent here both come from the profile fetched in
                        // step 2, not from the token response.
                        return RetrofitClient.getMainService().bindWeixinAccount("tobind", UserSession.getToken(context), wxUserInfoResult.getNickname(), wxUserInfoResult.getUnionid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                        progressDialog = ProgressDialog.show(context, "", "已获取授权，绑定中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleBind((ReturnResult2) o);
                    }

                    @Override
                    public void onCompleted() {

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // A failure in any step shows one message and finishes without opening
                        // another screen.
                        ToastUtils.show(context, "微信绑定失败");
                        finish();
                    }

                    // The server message is shown for every code; only 200 goes on to
                    // WxBingingSuccessAty with the nickname stored in step 3.
                    public void handleBind(ReturnResult2 result) {
                        ToastUtils.show(context, result.getMsg());

                        if (result.getCode().equals("200")) {

                            Intent intent = new Intent(WXEntryActivity.this, WxBingingSuccessAty.class);
                            intent.putExtra("nickname", nickname);
                            startActivity(intent);
                        }
                    }
                }));
    }
}
