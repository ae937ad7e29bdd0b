/*
 * Handles sign-in and sign-up for a LoginView: password login, code login, registration,
 * third-party login and a verification-code request. All five methods follow one pattern: show
 * progress, start a request through ApiRequests, then check that the view is still attached, pass
 * the result or the error text to it, and hide progress. Four of the methods end in showLogin with
 * a LoginResult, so the view handles a successful account action in one place. Only sendVerifyCode
 * returns a plain string.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.ui.view.LoginView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 登录的P层
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 通过密码登录
     */
    public void login(Context context,String mobile,String password) {
        if (isViewAttached()) {
            getView().showProgress();
            // The attachment check is repeated inside the callback because the response can arrive
            // after the view was detached or collected. getView would then throw or return null.
            Subscription subscription = ApiRequests.loginByMobile(context,mobile,password
                    , new DataCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    if (isViewAttached()) {
                       getView().showLogin(loginResult);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            // Stored so that unsubscribe on this presenter cancels an in-flight login.
            addSubscription(subscription);
        }

    }

    /**
     * 通过验证码登录
     */
    public void loginWithParams(Context context, HashMap<String, String> params){
        if (isViewAttached()) {
            getView().showProgress();
            // The caller builds the parameter map, and it is sent unchanged. This presenter adds
            // no keys.
            Subscription subscription = ApiRequests.loginByCode(context,params, new DataCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    if (isViewAttached()) {
                        getView().showLogin(result);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }

    }

    /**
     * 注册
     */
    public void register(Context context, String mobile, String verifyCode, String password
    , String invitation_code){
        if (isViewAttached()) {
            getView().showProgress();
            // verifyCode and invitation_code are sent along with mobile and password. A successful
            // registration reaches the view through showLogin, just like a login.
            Subscription subscription = ApiRequests.registerByMobile(context,mobile,verifyCode,password
                    ,invitation_code, new DataCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    if (isViewAttached()) {
                        getView().showLogin(result);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }
    }

    /**
     * 第三方登录
     */
    public void loginWithThirdParty(Context context,HashMap<String, String> params){
        if (isViewAttached()) {
            getView().showProgress();
            // Same shape as loginWithParams, but the request goes through
            // ApiRequests.loginByThirdParty.
            Subscription subscription = ApiRequests.loginByThirdParty(context,params, new DataCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    if (isViewAttached()) {
                        getView().showLogin(result);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }

    }

    /**
     * 发送短信验证码
     */
    public void sendVerifyCode(Context context,Map<String, String> params){
        if(isViewAttached()){
            getView().showProgress();
            // The code request goes out through ApiRequests.submitForm with the caller's params.
            Subscription subscription = ApiRequests.submitForm(context,params, new DataCallback<String>() {
                @Override
                public void onSuccess(String str) {
                    if (isViewAttached()) {
                        // There is no LoginResult here, so on success the server's string goes to
                        // showFailure rather than showLogin. Errors go to showMessage.
                        getView().showFailure(str);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }
    }

}
