package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.ui.view.StepView;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for a StepView with two requests: sending a verification code through submitForm and
 * submitting a password reset through resetPassword. Both follow the same pattern: show progress,
 * register the subscription, and ignore the callback if the view has detached in the meantime.
 */
public class CaptchaPresenter extends BasePresenter<StepView> {

    public void sendCaptcha(Context context, Map<String, String> parameters) {
        if (isViewAttached()) {
            getView().showProgress();
            // On success a fixed success message is shown, the returned data is also passed to
            // showFailure, and then progress is hidden.
            addSubscription(ApiRequests.submitForm(context,parameters,new DataCallback<String>(){
                @Override
                public void onSuccess(String data) {
                    if(isViewAttached()){
                        getView().showMessage("验证码发送成功");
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

    public void submitProfile(Context context, HashMap<String, String> parameters) {
        if (isViewAttached()) {
            getView().showProgress();
            // On success the server data is shown and showDone is called so the view can complete
            // the step. On error only the message is shown.
            addSubscription(ApiRequests.resetPassword(context,parameters,new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (isViewAttached()) {
                        getView().showMessage(data);
                        getView().showDone();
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


}
