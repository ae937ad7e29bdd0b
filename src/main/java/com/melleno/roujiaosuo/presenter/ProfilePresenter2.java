/*
 * Loads user info and submits a params map for a LoginPhoneView. loadProfile wraps its request in
 * showProgress and hideProgress. updateProfile shows no progress and only forwards the server's
 * text. Both skip work when no view is attached and check again inside their callbacks.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.ui.view.LoginPhoneView;

import java.util.HashMap;

public class ProfilePresenter2 extends BasePresenter<LoginPhoneView> {
    public ProfilePresenter2() {
    }

    /**
     * Fetches user info as a LoginResult and hands it to showLogin. Progress is hidden after the
     * view has the result or the error.
     */
    public void loadProfile(Context context) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.getUserInfo(context, new DataCallback<LoginResult>() {

                public void onSuccess(LoginResult result) {
                    if (ProfilePresenter2.this.isViewAttached()) {
                        ProfilePresenter2.this.getView().showLogin(result);
                        ProfilePresenter2.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (ProfilePresenter2.this.isViewAttached()) {
                        ProfilePresenter2.this.getView().showMessage(message);
                        ProfilePresenter2.this.getView().hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * Sends params through ApiRequests.addAddress without a progress indicator. Success text goes
     * to showFailure and error text to showMessage. The view gets no hideProgress call from this
     * method.
     */
    public void updateProfile(Context context, HashMap<String, String> params) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.addAddress(context, params, new DataCallback<String>() {

                @Override
                public void onSuccess(String message) {
                    if (ProfilePresenter2.this.isViewAttached()) {
                        ProfilePresenter2.this.getView().showFailure(message);
                    }
                }

                public void onError(String message) {
                    if (ProfilePresenter2.this.isViewAttached()) {
                        ProfilePresenter2.this.getView().showMessage(message);
                    }
                }
            }));
        }
    }

}
