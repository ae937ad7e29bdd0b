/*
 * Handles a login and registration screen: two submit paths and an SMS code request all go through
 * ApiRequests and report back to a LoginRegisterView. Each method does nothing if no view is
 * attached. Otherwise it shows progress and registers the request with addSubscription. Once the
 * callback fires and the view is still attached, it forwards the result or message and hides
 * progress. No state is kept between calls.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.ui.view.LoginRegisterView;

import java.util.HashMap;

public class LoginPresenter2 extends BasePresenter<LoginRegisterView> {
    public LoginPresenter2() {
    }

    /**
     * Submits params through ApiRequests.register and passes the resulting LoginResult to
     * showLogin.
     */
    public void login(Context context, HashMap<String, String> params) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.register(context, params, new DataCallback<LoginResult>() {
                public void onSuccess(LoginResult result) {
                    if (LoginPresenter2.this.isViewAttached()) {
                        LoginPresenter2.this.getView().showLogin(result);
                        LoginPresenter2.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (LoginPresenter2.this.isViewAttached()) {
                        LoginPresenter2.this.getView().showMessage(message);
                        LoginPresenter2.this.getView().hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * Same flow as login, but the request is ApiRequests.registerByThirdParty. Both paths end in
     * showLogin, so the view handles their results alike.
     */
    public void register(Context context, HashMap<String, String> params) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.registerByThirdParty(context, params, new DataCallback<LoginResult>() {
                public void onSuccess(LoginResult result) {
                    if (LoginPresenter2.this.isViewAttached()) {
                        LoginPresenter2.this.getView().showLogin(result);
                        LoginPresenter2.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (LoginPresenter2.this.isViewAttached()) {
                        LoginPresenter2.this.getView().showMessage(message);
                        LoginPresenter2.this.getView().hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * Requests a verification code for mobile and passes an empty string as the third argument. On
     * success the returned text goes to showFailure, while an error text goes to showMessage.
     */
    public void fetchCode(Context context, String mobile) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.sendMobileCode(context, mobile, "", new DataCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    if (LoginPresenter2.this.isViewAttached()) {
                        LoginPresenter2.this.getView().showFailure(message);
                        LoginPresenter2.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (LoginPresenter2.this.isViewAttached()) {
                        LoginPresenter2.this.getView().showMessage(message);
                        LoginPresenter2.this.getView().hideProgress();
                    }
                }
            }));
        }
    }
}
