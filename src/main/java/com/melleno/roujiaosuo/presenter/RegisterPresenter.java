/*
 * Signs a user in with a mobile number and verification code for a LoginCheckView, sending both
 * through ApiRequests.editUserInfo and handing the resulting LoginResult to showLogin.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.ui.view.LoginCheckView;

import rx.Subscription;

public class RegisterPresenter extends BasePresenter<LoginCheckView> {

    /**
     * 验证码登陆 editUserInfo
     */
    public void loginWithCode(Context context, String mobile, String verifyCode){
        if (isViewAttached()) {
            // Progress is shown before the request and hidden in both callbacks, but only while
            // the view is still attached.
            getView().showProgress();
            Subscription subscription = ApiRequests.editUserInfo(context,mobile, verifyCode, new DataCallback<LoginResult>() {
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
            addSubscription(subscription);
        }
    }
}
