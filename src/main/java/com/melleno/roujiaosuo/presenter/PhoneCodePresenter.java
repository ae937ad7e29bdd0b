package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.ui.view.ResultView;

/**
 * Presenter for binding a phone number to an account. sendPhoneCode requests an SMS code, and
 * bindAccount submits the account, phone and code to editMobile. Results go to a ResultView, with
 * an attachment check before sending and another in each callback.
 */
public class PhoneCodePresenter extends BasePresenter<ResultView> {

    public void sendPhoneCode(Context context, String phone) {
        if (isViewAttached()) {
            getView().showProgress();
            // The two fixed arguments, an empty string and "1", are the same on every call.
            addSubscription(ApiRequests.sendSms(context, phone, "", "1", new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // A successful send reports its data through showFailure, while bindAccount
                    // reports success through showSuccess.
                    if(isViewAttached()){
                        getView().showFailure(data);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String message) {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                        getView().hideProgress();
                    }
                }
            }));
        }
    }

    public void bindAccount(Context context, String account, String phone,String code) {
        if (isViewAttached()) {
            getView().showProgress();
            // Errors show the message and hide progress, with no other change to the view.
            addSubscription(ApiRequests.editMobile(context, account, phone,code, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if(isViewAttached()){
                        getView().showSuccess(data);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String message) {
                    if(isViewAttached()){
                        getView().showMessage(message);
                        getView().hideProgress();
                    }
                }
            }));
        }
    }


}
