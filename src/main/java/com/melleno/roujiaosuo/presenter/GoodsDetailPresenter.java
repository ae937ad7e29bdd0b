/*
 * Loads one product's details by id and posts a report built from caller-supplied parameters, for
 * a ProductDetailView. Both requests show progress first and hide it in either callback, and both
 * register their Subscription so unsubscribe can cancel them.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.ShangPinXQResult;
import com.melleno.roujiaosuo.ui.view.ProductDetailView;

import java.util.HashMap;

import rx.Subscription;

public class GoodsDetailPresenter extends BasePresenter<ProductDetailView> {

    /**
     * 加载商品详情
     */
    public void loadGoodsDetail(Context context,String id){
        if(isViewAttached()){
            getView().showProgress();
            // The callback receives ShangPinXQResult.Data, which is shown before progress is
            // hidden.
            Subscription subscription = ApiRequests.getProductDetail(context,id,new DataCallback<ShangPinXQResult.Data>() {
                @Override
                public void onSuccess(ShangPinXQResult.Data data) {
                    if(isViewAttached()){
                        getView().showProductDetail(data);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                        // On error, progress is hidden before the message is shown.
                        getView().hideProgress();
                        getView().showMessage(errorMsg);
                    }
                }
           });
            addSubscription(subscription);
        }
    }

    /**
     * 举报商家
     */
    public void addToCart(Context context, HashMap<String, String> params){
        if(isViewAttached()){
            getView().showProgress();
            // The caller builds params, and this method sends the map unchanged to
            // ApiRequests.addReport.
            Subscription subscription = ApiRequests.addReport(context,params, new DataCallback<String>() {
                @Override
                public void onSuccess(String messages) {
                    if(isViewAttached()){
                        // The reply string from a success goes to showFailure, while errors go to
                        // showMessage, so the two outcomes reach the view through different
                        // methods.
                        getView().showFailure(messages);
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
