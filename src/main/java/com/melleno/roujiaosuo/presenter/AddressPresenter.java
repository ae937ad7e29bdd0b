/*
 * Loads the list of shipping addresses and runs two per-item actions, make-default and delete, for
 * an AddressListView. Each action takes the list position from the caller and hands it back to the
 * view only after the server succeeds. Every request is registered through addSubscription, and
 * every callback rechecks attachment before it uses the view.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;
import com.melleno.roujiaosuo.ui.view.AddressListView;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class AddressPresenter extends BasePresenter<AddressListView> {

    /**
     * 加载收货地址
     */
    public void loadAddresses(Context context, Map<String,String> params){
        if(isViewAttached()){
            // params is forwarded unchanged to ApiRequests.getAddressList. No progress is shown
            // for list loads.
            Subscription subscription = ApiRequests.getAddressList(context,params, new DataCallback<List<ShouHuoAddressListResult.Data>>() {
                @Override
                public void onSuccess(List<ShouHuoAddressListResult.Data> shipList) {
                    if (isViewAttached()) {
                        getView().showAddressList(shipList);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        // A failure is reported only as the empty state. errorMsg is not passed to
                        // the view.
                        getView().showEmpty();
                    }
                }
            });
            addSubscription(subscription);
        }
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress(Context context, int position, String addressId){
        if(isViewAttached()){
            getView().showProgress();
            // Only addressId goes to the server. position stays local, captured by the callback.
            Subscription subscription = ApiRequests.setDefaultAddress(context,addressId, new DataCallback<String>() {
                @Override
                public void onSuccess(String messages) {
                    if (isViewAttached()) {
                        getView().showMessage(messages);
                        // showSetDefault gets the captured position after the server's message has
                        // been shown, so the view updates the row the caller named.
                        getView().showSetDefault(position);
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

    /**
     * 删除收货地址
     */
    public void deleteAddress(Context context, int position, String addressId){
        if(isViewAttached()){
            getView().showProgress();
            // As in setDefaultAddress, only addressId is sent. On error showDeleted is never
            // called.
            Subscription subscription = ApiRequests.deleteAddress(context,addressId, new DataCallback<String>() {
                @Override
                public void onSuccess(String messages) {
                    if (isViewAttached()) {
                        getView().showMessage(messages);
                        // On success position goes to showDeleted.
                        getView().showDeleted(position);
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
