/*
 * Presenter that sends bank-related data through ApiRequests and reports the results to an
 * ActionResultView. Each call first shows progress and registers the returned subscription through
 * addSubscription. Each callback checks isViewAttached again, because the response can arrive
 * after the view is gone. If no view is attached when a method is called, nothing is sent.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.ui.view.ActionResultView;

import java.util.Map;

public class BankInfoPresenter extends BasePresenter<ActionResultView> {

    public void submitInfo(Context context, Map<String, String> parameters) {
        if (isViewAttached()) {
            getView().showProgress();
            // A successful submitForm passes its payload string to showFailure, so the view shows
            // the server reply through its failure path.
            addSubscription(ApiRequests.submitForm(context, parameters, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (isViewAttached()) {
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

    public void bindCard(Context context, String account, String bank, String card,String phone_number) {
        if (isViewAttached()) {
            getView().showProgress();
            // The arguments go to modifyStep in this order. Success data goes to showSuccess and
            // errors go to showMessage, and progress is hidden in both cases.
            addSubscription(ApiRequests.modifyStep(context, account, bank, card,phone_number, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (isViewAttached()) {
                        getView().showSuccess(data);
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
