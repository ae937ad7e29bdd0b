package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.ui.view.ShopView;

/**
 * Presenter for a shop screen. loadSupplier fetches one page of suppliers for an id, and
 * loadShopDetail fetches that shop's details. Only the detail load shows progress. A failed
 * supplier page calls showEmpty instead of showing the message.
 */
public class SupplierPresenter extends BasePresenter<ShopView> {


    /**
     * page is forwarded to getSupplierList but the callback never reads it. Each page's list goes
     * to showSupplierList, and no merging of pages happens here.
     */
    public void loadSupplier(Context context, String id, final int page) {
        if (isViewAttached()) {
            addSubscription(ApiRequests.getSupplierList(context, id, page, new DataCallback<GongYingResult>() {
                @Override
                public void onSuccess(GongYingResult data) {
                    if (isViewAttached()) {
                        getView().showSupplierList(data.getData());
                    }
                }

                @Override
                public void onError(String message) {
                    // The error message itself is discarded.
                    if (isViewAttached()) {
                        getView().showEmpty();
                    }
                }
            }));
        }
    }

    public void loadShopDetail(Context context,String id) {
        if(isViewAttached()) {
            getView().showProgress();
            addSubscription(ApiRequests.getShopIndex(context, id, new DataCallback<DianPuResult.Data>() {
                @Override
                public void onSuccess(DianPuResult.Data data) {
                    if (isViewAttached()) {
                        // Progress is hidden before the details or the error are shown.
                        getView().hideProgress();
                        getView().showShopDetail(data);
                    }
                }

                @Override
                public void onError(String message) {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showMessage(message);
                    }
                }
            }));
        }
    }

}
