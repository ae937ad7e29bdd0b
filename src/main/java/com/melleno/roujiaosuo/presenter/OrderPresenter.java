package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.SureDingDanResult;
import com.melleno.roujiaosuo.ui.view.SureOrderView;

import java.util.HashMap;

/**
 * Presenter for orders on a SureOrderView. sureOrder asks the server to confirm an item id and
 * amount and shows the returned order details. submitOrder places the order using a map of
 * options.
 */
public class OrderPresenter extends BasePresenter<SureOrderView>{

    public void sureOrder(Context context, String id, float money) {
        if (isViewAttached()) {
            getView().showProgress();
            // money is passed as a float straight to confirmOrder, with no rounding or validation
            // here.
            addSubscription(ApiRequests.confirmOrder(context, id, money, new DataCallback<SureDingDanResult.Data>(){
                @Override
                public void onSuccess(SureDingDanResult.Data data) {
                    if (isViewAttached()) {
                        getView().showSureOrder(data);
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

    /**
     * The options are forwarded unchanged to placeOrder.
     */
    public void submitOrder(Context context, HashMap<String, String> options) {
        if (isViewAttached()) {
            getView().showProgress();
            // The success string goes to showErrorMessage, so the server reply is displayed
            // through the view's error path. Failures use showMessage instead.
            addSubscription(ApiRequests.placeOrder(context, options, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (isViewAttached()) {
                        getView().showErrorMessage(data);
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
