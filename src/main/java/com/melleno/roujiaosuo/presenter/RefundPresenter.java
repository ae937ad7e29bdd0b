package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.WuLiuDongTaiBean;
import com.melleno.roujiaosuo.ui.view.LogisticsView;

import java.util.HashMap;

/**
 * Presenter for a LogisticsView with three requests: submitting a refund through publishPurchase,
 * loading areas and loading logistics updates. The refund and logistics loads show progress; area
 * loading runs silently, and its error callback does nothing. Each callback checks isViewAttached
 * before it touches the view, because responses can arrive after the view is gone.
 */
public class RefundPresenter extends BasePresenter<LogisticsView> {

    public void submitRefund(Context context, HashMap<String, String> parameters) {
        if (isViewAttached()) {
            getView().showProgress();
            // On success, the msg of the returned ReturnResult is shown through showErrorMessage.
            // Progress is hidden before the message is shown.
            addSubscription(ApiRequests.publishPurchase(context, parameters, new DataCallback<ReturnResult>() {
                @Override
                public void onSuccess(ReturnResult data) {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showErrorMessage(data.getMsg());
                    }
                }

                @Override
                public void onError(String message) {
                    // The error path has the same order as success: hide progress, then show the
                    // message.
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showMessage(message);
                    }
                }
            }));
        }
    }

    public void loadAreas(Context context) {
        if (isViewAttached()) {
            // Only the data list inside AreaResult reaches the view. Errors leave the view
            // untouched.
            addSubscription(ApiRequests.getAreas(context, new DataCallback<AreaResult>() {
                @Override
                public void onSuccess(AreaResult data) {
                    if (isViewAttached()) {
                        getView().showAreas(data.getData());
                    }
                }

                @Override
                public void onError(String message) {
                    if (isViewAttached()) {
                    }
                }
            }));
        }
    }

    public void loadLogistics(Context context) {
        if (isViewAttached()) {
            getView().showProgress();
            // loadLogistics takes no identifier, and the whole WuLiuDongTaiBean is passed to
            // showLogistics.
            addSubscription(ApiRequests.getLogistics(context, new DataCallback<WuLiuDongTaiBean>() {
                @Override
                public void onSuccess(WuLiuDongTaiBean data) {
                    if (isViewAttached()) {
                        getView().showLogistics(data);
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
